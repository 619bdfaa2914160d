/*
 * Shows one column's articles in a pull-to-refresh list, fetched page by page from getSpecialNews
 * with the column key sent as term_id. The shared page field drives the flow: view creation,
 * refresh and a tap on the empty view set it to 1, and load more raises it. requestNews,
 * finishLoading, handleNewsData and the error path all read page when a reply arrives, to choose
 * between replacing and appending and between closing refresh and closing load more. Each request
 * cancels the one before it through the kept Subscription, and onDestroyView cancels the last one.
 */
package com.yj.lh.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.news.HomeNewsItem;
import com.yj.lh.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Info:一个专栏（分类）的文章列表. Pull to refresh reloads page 1, load more appends the next
 * page, and a tap opens the article.
 */
public class DefaultStyleFragment extends BaseFragment {

    /**
     * Filled by DefaultStyleFragment_ViewBinding when the view is bound and set to null again on
     * unbind, so these views are usable only between those two points.
     */
    @BindView(R.id.news_list)
    RecyclerView defaultStyleRecycle;
    @BindView(R.id.news_fragment_smart)
    SmartRefreshLayout defaultStyleSmart;
    @BindView(R.id.default_style_empty)
    View defaultStyleEmpty;

    private DefaultStyleItemAdapter adapter;
    /**
     * The page the latest request asked for, read again when its reply comes back; 1 means the
     * first page.
     */
    private int page = 1;
    private String categoryKey;
    private Subscription subscription;
    /**
     * Reused for every request and cleared before each one, so no key from an earlier call is sent
     * again.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * The category key is the column's term_id; the second argument is not used.
     */
    public static DefaultStyleFragment newInstance(String categoryKey, String param2) {
        DefaultStyleFragment fragment = new DefaultStyleFragment();
        Bundle args = new Bundle();
        // Read back under the same key by managerArguments.
        args.putString("category_key", categoryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // initRecycler has to run before requestNews, because the reply goes straight into
        // adapter.
        initRefresh();
        initRecycler();
        // A view made again (ViewPager drops far pages) starts over with a new, empty adapter.
        page = 1;
        requestNews();
    }

    private void initRecycler() {
        defaultStyleRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Same thumbnail size as the collection list: three across the width minus 40dp, 4:3.
        int snglePicWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40.0F)) / 3;
        // Integer division happens before the multiply, so the height is rounded down to a
        // multiple of 3: with a 1080px screen and 40dp = 120px, the width is (1080 - 120) / 3 =
        // 320 and the height is 320 / 4 * 3 = 240.
        int snglePicHeight = snglePicWidth / 4 * 3;
        adapter = new DefaultStyleItemAdapter(R.layout.news_item_default, false, snglePicWidth, snglePicHeight);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current list, which holds page 1 plus any
                // appended pages; the article's ID goes to NewsDetailsActivity as news_id.
                List<HomeNewsItem.ResultBean.NewsBean.Data> data = adapter.getData();
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("news_id", data.get(position).getID());
                startActivity(intent);
            }
        });
        defaultStyleRecycle.setAdapter(adapter);
        defaultStyleEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from page 1, so a successful reply replaces whatever the list held.
                page = 1;
                requestNews();
            }
        });
    }

    private void initRefresh() {
        defaultStyleSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared so load more works again after an empty later page has set no-more-data.
                defaultStyleSmart.setNoMoreData(false);
                page = 1;
                requestNews();
            }
        });
        defaultStyleSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so both the request and its reply see the new page;
                // onError lowers it again.
                page++;
                requestNews();
            }
        });
    }

    private void requestNews() {
        // Only the latest request may fill the list.
        unsubscribeRequest();
        params.clear();
        params.put("term_id", categoryKey);
        params.put("page", page + "");
        // Adds the shared request fields to the same map before it is sent.
        RetrofitClient.addCommonParams(params);
        subscription = RetrofitClient.getService().getSpecialNews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeNewsItem.ResultBean.NewsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qwe", "DefaultStyleFragment onError " + e.toString());
                        // Runs before the decrement so it still sees the failed page and closes
                        // the load-more footer rather than the refresh header.
                        finishLoading();
                        // The failed page is asked for again by the next load more.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(HomeNewsItem.ResultBean.NewsBean newsBean) {
                        finishLoading();
                        handleNewsData(newsBean);
                    }
                });
    }

    /**
     * Page 1 replaces the list and later pages are appended; an empty later page ends load more.
     */
    private void handleNewsData(HomeNewsItem.ResultBean.NewsBean newsBean) {
        // A code other than 200, or a null list, leaves the rows as they were; the empty view
        // below is still updated.
        if (200 == newsBean.getCode() && newsBean.getData() != null) {
            if (page == 1) {
                // An empty page 1 clears the list, which makes the empty view show.
                adapter.setNewData(newsBean.getData());
            } else if (newsBean.getData().size() == 0) {
                // The rows stay unchanged and page stays raised, for example at 3 after an empty
                // third page, until a refresh resets it to 1.
                defaultStyleSmart.setNoMoreData(true);
            } else {
                adapter.addData(newsBean.getData());
            }
        }
        // Visible only while the adapter holds no rows; a failed request skips this method, so it
        // does not change the empty view.
        defaultStyleEmpty.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void finishLoading() {
        if (page == 1) {
            // 500 is the delay in milliseconds before the header or footer closes.
            defaultStyleSmart.finishRefresh(500);
        } else {
            defaultStyleSmart.finishLoadMore(500);
        }
    }

    private void unsubscribeRequest() {
        // A null subscription means no request has been made yet; the isUnsubscribed check skips
        // requests that were already cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request so its reply does not reach views that are being unbound.
        unsubscribeRequest();
    }

    @Override
    protected void managerArguments() {
        // requestNews sends this value as term_id, so it must be set before the first request.
        categoryKey = getArguments().getString("category_key");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_default_style;
    }
}
