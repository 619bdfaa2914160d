/*
 * Shows the home news feed as a paged list with pull-to-refresh and load-more. initView wires the
 * refresh layout, inflates the empty and error views, builds the list, shows a loading placeholder
 * and requests page 1. Every request goes through loadData, which cancels the previous
 * subscription, fetches off the main thread and delivers the result to homeObserver.
 * homeObserver's renderHome then turns the response into list items. The shared page field picks
 * the page to request: refresh resets it to 1, load-more raises it and a failure lowers it again.
 */
package com.yj.lh.ui.news.news_category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.lh.R;
import com.yj.lh.adapter.NewsAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.news.BannerListBean;
import com.yj.lh.bean.news.HomeBean;
import com.yj.lh.bean.news.ImgSingleBean;
import com.yj.lh.bean.news.TextListBean;
import com.yj.lh.ui.login.UserAgreementActivity;
import com.yj.lh.ui.news.NewsDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class NewestFragment extends BaseFragment {

    @BindView(R.id.news_list)
    RecyclerView mNewsList;
    @BindView(R.id.header_tv1)
    TextView mHeaderTv1;
    @BindView(R.id.news_fragment_smart)
    SmartRefreshLayout newsFragmentSmart;
    private Unbinder unbinder;

    private View headerView;
    private View emptyView;
    private View errorView;

    private NewsAdapter newsAdapter;
    /**
     * renderHome treats page 1 as a fresh list and any later page as an append.
     */
    int page = 1;
    private List<MultiItemEntity> dataList = new ArrayList<>();
    private List<String> bannerTitles = new ArrayList<>();
    private List<String> bannerImgs = new ArrayList<>();

    private int limit = 1000;
    private Subscription homeSubscription;
    private String param;
    private boolean flag = false;

    /**
     * One map reused for every request; loadData clears it first so keys from the previous call,
     * including the common ones, do not carry over.
     */
    private HashMap<String, String> requestParams = new HashMap<>();

    public static NewestFragment newInstance(String param1, String param2) {
        NewestFragment fragment = new NewestFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        initRefresh();
        //初始化视图
        inflateViews();
        // Must precede showLoading and loadData, which both use newsAdapter.
        initList();
        showLoading();
        loadData();
    }

    private void loadData() {
        // Unsubscribing the earlier request means only the newest response reaches homeObserver,
        // so a slow old page cannot overwrite a newer result.
        cancelRequest();
        requestParams.clear();
        requestParams.put("type", "home_v2");
        requestParams.put("page", "" + page);
        RetrofitClient.addCommonParams(requestParams);
        // Network work runs on the io scheduler, and results come back on the main thread, where
        // homeObserver touches views.
        homeSubscription = RetrofitClient.getService()
                .getHome(requestParams)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(homeObserver);
    }

    Observer<HomeBean> homeObserver = new Observer<HomeBean>() {

        @Override
        public void onCompleted() {
            // Takes away the header that onRefresh adds 400 ms into a pull, one second after the
            // response completes.
            newsFragmentSmart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsAdapter.removeHeaderView(headerView);
                }
            }, 1000);
        }

        @Override
        public void onError(Throwable e) {
            // A failed next page is asked for again on the next load-more.
            if (page > 1) page--;
            showError();
            Log.e("qwe", "NewestFragment  onError " + e.toString());
        }

        @Override
        public void onNext(HomeBean homeBean) {
            renderHome(homeBean);
        }
    };

    private void renderHome(HomeBean homeBean) {
        // Any code other than 200 shows the empty view and leaves dataList unchanged.
        if (200 == homeBean.getCode()) {
            List<HomeBean.DataBean.WenzhangBean.ArticListBean> articList = homeBean.getData().getWenzhang().getArticList();
            // An empty article list marks the end of paging and returns early, so on page 1 the
            // banner and text items are not rebuilt either.
            if (articList.size() == 0) {
                newsFragmentSmart.setNoMoreData(true);
                return;
            }
            // Page 1 rebuilds the list so that it starts with the banner item and then the text
            // item, while later pages append articles after what is already there.
            if (page == 1) {
                dataList.clear();
                bannerTitles.clear();
                bannerImgs.clear();
                List<HomeBean.DataBean.BannerBean> banner = homeBean.getData().getBanner();
                for (int i = 0; i < banner.size(); i++) {
                    bannerTitles.add(banner.get(i).getPost_title());
                    bannerImgs.add(banner.get(i).getImg());
                }
                BannerListBean bannerListBean = new BannerListBean();
                bannerListBean.setBannerData(banner);
                bannerListBean.setBannerTitles(bannerTitles);
                bannerListBean.setBannerImgs(bannerImgs);
                dataList.add(bannerListBean);

                List<HomeBean.DataBean.KuaixunBean> kuaixun = homeBean.getData().getKuaixun();
                TextListBean textListBean = new TextListBean();
                textListBean.setTextData(kuaixun);
                dataList.add(textListBean);
            }

            //划分新闻类别
            for (int i = 0; i < homeBean.getData().getWenzhang().getArticList().size(); i++) {
                if (homeBean.getData().getWenzhang().getArticList().get(i).getType().equals("adver")) {//adver
                    ImgSingleBean img = new ImgSingleBean();
                    img.setID(homeBean.getData().getWenzhang().getArticList().get(i).getID());
                    img.setImg(homeBean.getData().getWenzhang().getArticList().get(i).getImg());
                    img.setTitle(homeBean.getData().getWenzhang().getArticList().get(i).getTitle());
                    img.setUrl(homeBean.getData().getWenzhang().getArticList().get(i).getUrl());
                    dataList.add(img);
                } else if (homeBean.getData().getWenzhang().getArticList().get(i).getType().equals("news")) {
                    dataList.add(homeBean.getData().getWenzhang().getArticList().get(i));
                }
            }
            // The whole accumulated list is passed each time, so after loading page 3 the adapter
            // holds pages 1 to 3.
            newsAdapter.setNewData(dataList);
        } else {
            newsAdapter.setEmptyView(emptyView);
        }
    }

    private void initRefresh() {
        // Blocks scrolling and taps on the list while a refresh or load-more is running.
        newsFragmentSmart.setDisableContentWhenRefresh(true);
        newsFragmentSmart.setDisableContentWhenLoading(true);
        newsFragmentSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                newsFragmentSmart.setNoMoreData(false);
                // The spinner ends after 500 ms whatever the request outcome, and the data arrives
                // separately through homeObserver.
                newsFragmentSmart.finishRefresh(500);
                newsFragmentSmart.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsAdapter.addHeaderView(headerView);
                    }
                }, 400);
                // Resetting page to 1 before loading makes renderHome clear and rebuild the list.
                page = 1;
                loadData();
            }
        });
        newsFragmentSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                newsFragmentSmart.finishLoadMore(500);
                loadNextPage();
            }
        });
    }

    private void initList() {
        mNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<>();
        newsAdapter = new NewsAdapter(dataList);
        mNewsList.setAdapter(newsAdapter);
        mNewsList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions below 2 are ignored, because on the first page renderHome puts the
                // banner and text items there. View type 4 opens the advert url in
                // UserAgreementActivity and type 3 opens NewsDetailsActivity with the article ID.
                // In both cases the adapter data is indexed by the clicked position.
                if (position >= 2) {
                    int itemViewType = adapter.getItemViewType(position);
                    if (itemViewType == 4) {
                        List<ImgSingleBean> datas = adapter.getData();
                        Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                        intent.putExtra("title", "广告页");
                        intent.putExtra("path", datas.get(position).getUrl());
                        startActivity(intent);
                    } else if (itemViewType == 3) {
                        List<HomeBean.DataBean.WenzhangBean.ArticListBean> datas = adapter.getData();
                        Intent intent = new Intent(getContext(), NewsDetailsActivity.class);
                        intent.putExtra("news_id", datas.get(position).getID());
                        startActivity(intent);
                    }
                }
            }
        });
        // Inflated against the list's parent to get layout params but left unattached, so that
        // onRefresh and onCompleted can add and remove it.
        headerView = getLayoutInflater().inflate(R.layout.refresh_header, (ViewGroup) mNewsList.getParent(), false);
    }

    private void inflateViews() {
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mNewsList.getParent(), false);
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mNewsList.getParent(), false);
    }

    private void loadNextPage() {
        // Raising page before loading makes renderHome append rather than rebuild.
        page += 1;
        loadData();
    }

    private void showLoading() {
        newsAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mNewsList.getParent());
    }

    private void showError() {
        newsAdapter.setEmptyView(errorView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_default_style;
    }

    @Override
    protected void managerArguments() {
        // Reads the value that newInstance stored under "param1".
        param = getArguments().getString("param1");
    }

    private void cancelRequest() {
        // Skips a subscription that is absent or already finished; runs before every load and
        // again in onDestroy.
        if (homeSubscription != null && !homeSubscription.isUnsubscribed()) {
            homeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView, which nulls the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
