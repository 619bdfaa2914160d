/*
 * Shows the signed-in user's collected news items in a paged list, loaded from the favorites
 * endpoint with the stored token, and opens a detail screen when an item is tapped. onCreate sets
 * up the header, swipe-to-refresh, the empty and error views and the RecyclerView before the first
 * loadData, because the response handling uses all of them. Every page request goes through
 * loadData, which first cancels any request still running, and the shared subscriber passes
 * results to handleNews. The page field is the shared cursor: refresh resets it to 1, load more
 * advances it and failures roll it back. Leaving the screen cancels the request and posts a change
 * event on RxBus.
 */
package com.yj.lh.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yj.lh.R;
import com.yj.lh.bean.news.HomeNewsItem;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.ui.news.DefaultStyleItemAdapter;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.ScreenUtils;
import com.yj.lh.util.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * Acts as its own listener for both pull-to-refresh and the adapter's load-more callback, so both
 * gestures feed the same page counter and loadData.
 */
public class CollectionActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .RequestLoadMoreListener {

    @BindView(R.id.tv_head_back)
    ImageView mTvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.rl)
    RecyclerView mRecyclerView;
    /**
     * Panel shown when the loaded collection is empty and hidden as soon as any item arrives.
     */
    @BindView(R.id.ll_collection)
    LinearLayout mLlCollection;
    /**
     * Starts disabled and is turned on only after a successful page, so the user cannot pull to
     * refresh before the first load or while a load-more is running.
     */
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    BaseQuickAdapter adapter;
    /**
     * Accumulates every page received since the last page-1 load; handleNews clears it only when
     * page is 1 and hands the whole list to the adapter.
     */
    private List<HomeNewsItem.ResultBean.NewsBean.Data> newsList = new ArrayList<>();
    private final int limit = 1000;
    int page = 1;
    /**
     * Handle of the request in flight, kept so cancelRequest can drop it before a new request or
     * when the screen is destroyed.
     */
    private Subscription subscription;
    int dataCount;
    /**
     * emptyView is used when page 1 comes back without usable data; errorView is used when the
     * request itself fails.
     */
    private View emptyView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        // The header, refresh layout, empty views and list must exist before loadData, since the
        // subscriber's callbacks use all of them.
        initHeader();
        initSwipeRefresh();
        initEmptyViews();
        initRecyclerView();
        loadData();
    }

    private void initSwipeRefresh() {
        mSwiperefresh.setOnRefreshListener(this);
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        // Disabled until the first page succeeds; handleNews turns it on.
        mSwiperefresh.setEnabled(false);
    }

    private void initHeader() {
        mTvHeadBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mIvHeadLogo.setVisibility(View.GONE);
        mIvHeadRight.setVisibility(View.GONE);
        // Fixed title for this screen, with the logo and right icon hidden above.
        mTvHeadTitle.setText("我的收藏");
    }


    /**
     * Only the back button acts; the other header views are bound to the same handler but do
     * nothing.
     */
    @OnClick({R.id.tv_head_back, R.id.iv_head_logo, R.id.iv_head_right, R.id.tv_head_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.tv_head_title:
                break;
            case R.id.iv_head_logo:
                break;
            case R.id.iv_head_right:
                break;
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        newsList = new ArrayList<>();
        // Reads the stored low-data preference, defaulting to false, and passes it on to the
        // adapter.
        boolean isLowDataMode = SPUtils.getInstance().getBoolean("省流量模式", false);

        // Three thumbnails share the screen width minus 40 dp, and height is three quarters of
        // width using integer division: on a 1080 px screen where 40 dp is 120 px, width is (1080
        // - 120) / 3 = 320 and height 320 / 4 * 3 = 240; a 322 px width also gives 240 because 322
        // / 4 truncates to 80.
        int snglePicWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40.0F)) / 3;
        int snglePicHeight = snglePicWidth / 4 * 3;
        adapter = new DefaultStyleItemAdapter(R.layout.news_item_default, isLowDataMode, snglePicWidth, snglePicHeight);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Load more calls back into onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data rather than newsList, so the position matches
                // the row that was drawn.
                List<HomeNewsItem.ResultBean.NewsBean.Data> data = adapter.getData();
                Intent intent = new Intent(CollectionActivity.this, NewsDetailsActivity.class);
                // The detail screen receives only the item's ID under the news_id extra.
                intent.putExtra("news_id", data.get(position).getID());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        dataCount = adapter.getData().size();
    }

    @Override
    public void onRefresh() {
        // Load more is switched off while page 1 reloads so reaching the bottom cannot advance
        // page mid-refresh; handleNews or onError switches it back on.
        adapter.setEnableLoadMore(false);
        page = 1;
        loadData();
    }

    private void loadData() {
        // Dropping the previous request first keeps a late response for an older page from
        // appending to the list after page has moved.
        cancelRequest();
        HashMap<String, String> map = new HashMap<>();
        // The token is read from preferences on every call, so the currently stored value is sent.
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("type", "collect");
        map.put("page", page + "");
        RetrofitClient.addCommonParams(map);
        // Network work runs on the IO scheduler and results arrive on the main thread, where the
        // subscriber updates views.
        subscription = RetrofitClient.getService().getFavorites(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void showErrorView() {
        // Puts the error layout in the adapter's empty-view slot.
        adapter.setEmptyView(errorView);
    }

    private void initEmptyViews() {
        // Inflated with the list's parent as root but not attached, so its layout params fit that
        // parent while the adapter decides where to place it.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        emptyView.setOnClickListener(view -> {
            // Setting page to 0 lets loadNextPage bump it to 1, so a tap on the empty view reloads
            // the first page: 0 + 1 = 1.
            page = 0;
            loadNextPage();
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
    }

    /**
     * 取消请求
     */
    private void cancelRequest() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) subscription.unsubscribe();
        }
    }

    private void loadNextPage() {
        // Advances the cursor before requesting; a failed request for page 3 makes onError drop
        // page back to 2, so the next load more asks for 3 again.
        page++;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off while the next page loads so a refresh cannot reset page
        // mid-request; handleNews re-enables it.
        mSwiperefresh.setEnabled(false);
        loadNextPage();
    }


    /**
     * One observer reused by every loadData call; it is created with the activity, before onCreate
     * runs.
     */
    Observer<HomeNewsItem.ResultBean.NewsBean> subscriber = new Observer<HomeNewsItem.ResultBean.NewsBean>() {

        // Forwards each emitted response to handleNews.
        public void receiveNews(HomeNewsItem.ResultBean.NewsBean newsBean) {
            handleNews(newsBean);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // After logging, the refresh spinner and swipe gesture are turned off and load more is
            // re-enabled so another page request can still be made.
            com.blankj.utilcode.util.LogUtils.d("onError" + e.getMessage());
            showErrorView();
            if (mSwiperefresh.isRefreshing()) {
                mSwiperefresh.setRefreshing(false);
            }
            if (mSwiperefresh.isEnabled()) {
                mSwiperefresh.setEnabled(false);
            }
            if (!adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(true);
            }
            // The failed page is asked for again by the next load more.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onNext(HomeNewsItem.ResultBean.NewsBean newsBean) {
            receiveNews(newsBean);
        }
    };

    private void handleNews(HomeNewsItem.ResultBean.NewsBean newsBean) {
        // A response counts as successful only with code 200 and non-null data; anything else
        // takes the else branch.
        if (newsBean.getData() != null && 200 == newsBean.getCode()) {
            // Page 1 replaces the list and later pages append: page 1 with 10 items followed by
            // page 2 with 10 leaves 20 in newsList.
            if (page == 1) newsList.clear();
            newsList.addAll(newsBean.getData());
            // An empty result leaves the adapter's previous data in place and shows the
            // empty-collection panel instead.
            if (newsList.size() != 0) {
                mLlCollection.setVisibility(View.GONE);
                adapter.setNewData(newsList);
            } else {
                mLlCollection.setVisibility(View.VISIBLE);
            }
            if (mSwiperefresh.isRefreshing()) {
                mSwiperefresh.setRefreshing(false);
            }
            if (!mSwiperefresh.isEnabled()) {
                mSwiperefresh.setEnabled(true);
            }
            if (!adapter.isLoadMoreEnable()) {
                adapter.setEnableLoadMore(true);
            }
        } else {
            // A page beyond the first without usable data marks the list as fully loaded in the
            // footer and allows pull-to-refresh again.
            if (page != 1) {
                adapter.loadMoreEnd();
                mSwiperefresh.setEnabled(true);
            } else {
                // On page 1 the adapter shows the tappable empty layout that reloads page 1, and
                // any refresh spinner stops.
                adapter.setEmptyView(emptyView);
                if (mSwiperefresh.isRefreshing()) {
                    mSwiperefresh.setRefreshing(false);
                    return;
                }
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running request so its callbacks do not touch the destroyed views.
        cancelRequest();
        // Posts a change event on RxBus for whatever subscribers listen for it.
        RxBus.getDefault().post(new NameValuePair("change", "change"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
