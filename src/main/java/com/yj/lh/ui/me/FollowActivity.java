/*
 * Shows a paged list of followed users or followers, chosen by the type string from the launching
 * intent, for the user ID passed in the same intent. loadData builds each request from the stored
 * token, type, user ID and page, and the shared subscriber hands responses to handleResponse,
 * which grows dataList, the same list the adapter was built with. A SmartRefreshLayout drives
 * paging: pull-down resets page to 1, pull-up advances it, and onError rolls it back. An RxBus
 * subscription reloads when a matching login-refresh event arrives, and onDestroy ends it before
 * posting this screen's own events.
 */
package com.yj.lh.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.bean.me.FollowBean;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.ui.news.FollowItemAdapter;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.ScreenUtils;
import com.yj.lh.util.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class FollowActivity extends AppCompatActivity {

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
    RecyclerView mRl;
    /**
     * Refresh layout whose pull-down and pull-up callbacks move page and call loadData.
     */
    @BindView(R.id.gzfs_smart)
    SmartRefreshLayout gzfsSmart;
    /**
     * Panel shown only when no entries are loaded at all.
     */
    @BindView(R.id.ll_follow)
    LinearLayout mLlFollow;
    private FollowItemAdapter adapter;
    /**
     * Sent with every request; initHeader checks it against "attention" and "fan" to pick the
     * title.
     */
    private String type;
    /**
     * Whose list is shown; sent with every request.
     */
    private String userId;
    private int page = 1;
    /**
     * Backing list shared with the adapter through its constructor; handleResponse clears it on
     * page 1 and appends later pages.
     */
    private List<FollowBean.DataBean> dataList = new ArrayList<>();
    private Subscription subscription;
    private View errorView;
    /**
     * Holds the RxBus subscription so onDestroy can end it.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        // Both extras are read before initHeader and loadData, which depend on them.
        type = getIntent().getStringExtra("gzfsType");
        userId = getIntent().getStringExtra("zzyhId");
        // Records a page-view analytics event.
        MobclickAgent.onEvent(this, "Me_MeAttentionPage","浏览");
        initHeader();
        initRefresh();
        initErrorView();
        // The adapter must exist before loadData, since responses are written into it.
        initRecyclerView();
        loadData();
        observeLoginRefresh();
    }

    /**
     * 登录刷新监听
     */
    private void observeLoginRefresh() {
        // The composite is kept in a field and unsubscribed in onDestroy.
        compositeSubscription = new rx.subscriptions.CompositeSubscription();
        compositeSubscription.add(RxBus.getDefault().toObservable(NameValuePair.class)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        handleEvent((NameValuePair) event);
                    }

                    public void handleEvent(NameValuePair event) {
                        // Reloads only for the loginrefresh/fsgz pair and only when a non-empty
                        // token is now stored, so such an event without a login sends no request.
                        if (event.name.equals("loginrefresh") && event.value.equals("fsgz")) {
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                                // Requests the current page again rather than resetting it to 1.
                                loadData();
                            }
                        }
                    }
                }));
    }

    private void loadData() {
        // Cancels the previous request so only the newest response reaches handleResponse.
        cancelRequest();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("type", type);
        map.put("userId", userId);
        map.put("page", page + "");
        //公共参数
        RetrofitClient.addCommonParams(map);
        // the token is kept out of the log
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.e("qwe", "   FollowActivity   "+ logMap.toString());
        // The request runs on IO threads and its callbacks on the main thread, where views are
        // updated.
        subscription = RetrofitClient.getService()
                .getUserFollowers(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * One observer for all requests, created with the activity so it is ready before loadData
     * first runs.
     */
    Observer<FollowBean> subscriber = new Observer<FollowBean>() {
        public void receiveFollow(FollowBean followBean) {
            handleResponse(followBean);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Logs the message and installs the error layout as the adapter's empty view.
            Log.e("qwe", "  关注作者列表  " + e.getMessage());
            showEmptyView();
            // The failed page is asked for again by the next load more.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onNext(FollowBean followBean) {
            receiveFollow(followBean);
        }
    };

    private void handleResponse(FollowBean followBean) {
        // Only code 200 is handled; any other code leaves the list and paging state unchanged.
        if (200 == followBean.getCode()) {
            // Page 1 replaces the list and later pages append: 10 entries on page 1 then 10 on
            // page 2 gives 20.
            if (page == 1) dataList.clear();
            if (followBean.getData().size() != 0) {
                dataList.addAll(followBean.getData());
                adapter.setNewData(dataList);
                mLlFollow.setVisibility(View.GONE);
            } else {
                // An empty page tells the layout there is no more data, which stops further
                // pull-up loads until a pull-down clears the flag.
                gzfsSmart.setNoMoreData(true);
                // The adapter is emptied and the no-follow panel shown only when nothing at all is
                // loaded; an empty later page keeps the earlier entries.
                if (dataList.size() == 0) {
                    adapter.setNewData(null);
                    mLlFollow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 取消请求
     */
    private void cancelRequest() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) subscription.unsubscribe();
        }
    }

    private void initRecyclerView() {
        mRl.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Three thumbnails across the width minus 40 dp, with height three quarters of width using
        // integer division, so a 320 px width gives 320 / 4 * 3 = 240 px.
        int snglePicWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40.0F)) / 3;
        int snglePicHeight = snglePicWidth / 4 * 3;
        // dataList is passed in so the adapter starts on the same list handleResponse fills.
        adapter = new FollowItemAdapter(R.layout.follow_item, false, snglePicWidth, snglePicHeight, dataList);
        mRl.setAdapter(adapter);
    }

    private void initHeader() {
        mTvHeadBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        // Only the attention and fan types get a title here; any other value leaves the layout's
        // default text.
        if (type.equals("attention")){
            mTvHeadTitle.setText("关注");
        }else if (type.equals("fan")){
            mTvHeadTitle.setText("粉丝");
        }
    }

    private void initRefresh() {
        // Content ignores touches while a refresh or a load is running.
        gzfsSmart.setDisableContentWhenRefresh(true);
        gzfsSmart.setDisableContentWhenLoading(true);
        //下拉刷新
        gzfsSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down clears the no-more-data flag that an empty page sets, so pull-up
                // works again.
                gzfsSmart.setNoMoreData(false);
                // The spinner closes after 500 ms whether or not the request has finished.
                gzfsSmart.finishRefresh(500);
                page = 1;
                loadData();
            }
        });
        //上拉加载
        gzfsSmart.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer also closes after 500 ms, independent of the response.
                gzfsSmart.finishLoadMore(500);
                // Page increments before the request and is reverted on failure, so the next try
                // asks for the failed page again.
                page++;
                loadData();
            }
        });
    }


    private void initErrorView() {
        // Inflated against the list's parent without attaching, so its layout params fit that
        // parent; it stays hidden until a failure.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRl.getParent(), false);
        errorView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        // Made visible first, then installed as the adapter's empty view.
        errorView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(errorView);
    }

    /**
     * Only back does anything; the other header views are bound but fall through.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The RxBus subscription ends before the posts below, so this screen does not receive its
        // own events.
        compositeSubscription.unsubscribe();
        cancelRequest();
        // Posts a loginrefresh event whose value differs from the one this screen listens for,
        // plus the change event, to any registered subscribers.
        RxBus.getDefault().post(new NameValuePair("loginrefresh", "zzxq"));
        RxBus.getDefault().post(new NameValuePair("change", "change"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
