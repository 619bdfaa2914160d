/*
 * Shows one author's article list, chosen by the id passed to newInstance, in a RecyclerView
 * inside a SmartRefreshLayout that supports pull-to-refresh and pull-up paging. The first page
 * loads lazily: setUserVisibleHint and initView each set a flag, and loadDataIfReady sends the
 * request only once both are true. Every request goes through requestWzData, which builds its
 * parameters from zzId and the shared page counter. The reply reaches newsSubscriber on the main
 * thread, and handleNewsData merges it into dataList, which backs the adapter. onDestroyView drops
 * any running request before the view fields are cleared.
 */
package com.yj.lh.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.lh.R;
import com.yj.lh.adapter.ZzWzFragmentAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.news.HomeNewsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Info:作者主页的tab
 */

public class zz_WzTabFragment extends BaseFragment{

    Unbinder unbinder;
    @BindView(R.id.zzwz_tab_recycle)
    RecyclerView zzwzTabRecycle;
    @BindView(R.id.zzwz_fragment_smart)
    SmartRefreshLayout zzwzFragmentSmart;

    private ZzWzFragmentAdapter adapter;
    /**
     * Page number sent with each request: it starts at 1, refresh sets it back to 1, load-more
     * raises it, and a failed request lowers it again.
     */
    private int page = 1;
    private String zzId;
    /**
     * Handed to the adapter in initRecycler and changed only in handleNewsData, which follows each
     * change with notifyDataSetChanged.
     */
    private List<HomeNewsItem.ResultBean.NewsBean.Data> dataList = new ArrayList<>();
    private Subscription subscription;
    private boolean isVisibleToUser;
    private boolean viewReady;
    private HashMap<String,String> params = new HashMap<>();
    /**
     * The author id travels in the arguments Bundle under "zzid", the same key managerArguments
     * reads back.
     */
    public static zz_WzTabFragment newInstance(String zzId) {
        zz_WzTabFragment zzTabFragment = new zz_WzTabFragment();
        Bundle args = new Bundle();
        args.putString("zzid", zzId);
        zzTabFragment.setArguments(args);
        return zzTabFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            loadDataIfReady();
        } else {
            this.isVisibleToUser = false;
        }
    }

    private void loadDataIfReady() {
        if(viewReady&&isVisibleToUser){
            requestWzData();
            // Clearing both flags makes the load one-shot: hiding and showing the tab again sets
            // isVisibleToUser, but viewReady stays false, so nothing is sent until initView runs
            // again.
            viewReady = false;
            isVisibleToUser = false;
        }
    }


    @Override
    public void initView() {
        initRefresh();
        initRecycler();
        // Set only after the refresh layout and adapter exist, because the response handler uses
        // both.
        viewReady = true;
        loadDataIfReady();
    }


    private void requestWzData() {
        params.clear();
        params.put("author_id",zzId);
        params.put("page",page+"");
        // The page goes in as a string; after two load-mores, for example, the map holds
        // author_id=zzId and page=3 before RetrofitClient.addCommonParams is applied to it.
        RetrofitClient.addCommonParams(params);
        // The call runs on the io scheduler and results arrive on the main thread, where the views
        // may be touched; the Subscription is kept so it can be cancelled.
        subscription = RetrofitClient.getService().getAuthorArticles(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsSubscriber);
    }

    Observer<HomeNewsItem.ResultBean.NewsBean> newsSubscriber = new Observer<HomeNewsItem.ResultBean.NewsBean>() {
        @Override
        public void onCompleted() {
            unsubscribeRequest();
        }

        @Override
        public void onError(Throwable e) {
            // a failed load-more asks for the same page again on the next try
            if (page > 1) page--;
        }

        @Override
        public void onNext(HomeNewsItem.ResultBean.NewsBean newsBean) {
            Log.e("qwe","  requestWzData "+newsBean.getData().size());
            handleNewsData(newsBean);
        }
    };

    /**
     * Only a response with code 200 changes the list. An empty page sets no more data and leaves the
     * list as it is. Page 1 replaces the list, and later pages are appended.
     */
    private void handleNewsData(HomeNewsItem.ResultBean.NewsBean newsBean) {
        if(200 == newsBean.getCode()){
            if(newsBean.getData().size()==0){
                zzwzFragmentSmart.setNoMoreData(true);
            }else{
                if (page == 1)
                    dataList.clear();
                dataList.addAll(newsBean.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void unsubscribeRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void initRecycler() {
        zzwzTabRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ZzWzFragmentAdapter(R.layout.news_item_default,dataList);
        zzwzTabRecycle.setAdapter(adapter);
    }

    private void initRefresh() {
        // Content is blocked during refresh and load-more, and auto load-more is off, so a new
        // page is fetched only on an explicit pull-up.
        zzwzFragmentSmart.setDisableContentWhenRefresh(true);
        zzwzFragmentSmart.setDisableContentWhenLoading(true);
        zzwzFragmentSmart.setEnableAutoLoadMore(false);
        zzwzFragmentSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                zzwzFragmentSmart.setNoMoreData(false);
                // The header closes after 500 ms whatever the request's outcome; noMoreData is
                // cleared first so paging can resume after a full reload.
                zzwzFragmentSmart.finishRefresh(500);
                page = 1;
                requestWzData();
            }
        });
        zzwzFragmentSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                zzwzFragmentSmart.finishLoadMore(500);
                // The counter moves before the request is sent, and onError steps it back if the
                // request fails.
                page++;
                requestWzData();
            }
        });
    }

    @Override
    protected void managerArguments() {
        zzId = getArguments().getString("zzid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        unbinder =  ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still in flight is dropped, since after this the bound view fields are null.
        unsubscribeRequest();
        unbinder.unbind();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_zzwztab;
    }
}
