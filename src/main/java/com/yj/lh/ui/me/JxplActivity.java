/*
 * Shows a paged list of comments for one user, whose id arrives in the "zzyhId" intent extra, with
 * pull-to-refresh and load-more. initContentView sets the layout and reads that id, and initView
 * sets the header, the refresh layout and the RecyclerView before the first request. Each call to
 * loadComments cancels the previous request, sends the token, user id and current page through
 * RetrofitClient on an io thread, and hands the reply to handleComments on the main thread. The
 * page counter and the comments list carry state between requests, and onDestroy cancels any
 * request still running.
 */
package com.yj.lh.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.lh.R;
import com.yj.lh.adapter.JxplAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.base.BaseActivity;
import com.yj.lh.bean.news.author.JxplBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 精选评论Activity
 */
public class JxplActivity extends BaseActivity {
    @BindView(R.id.tv_head_back)
    ImageView tvHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.jxpl_recycle)
    RecyclerView zzwzTabRecycle;
    @BindView(R.id.jxpl_smart)
    SmartRefreshLayout zzwzFragmentSmart;
    private JxplAdapter adapter;
    private Subscription subscription;
    private String userId;
    private HashMap<String, String> params = new HashMap<>();
    /**
     * page starts at 1; refresh resets it to 1, load-more raises it by one, and handleComments
     * treats page 1 as a fresh list.
     */
    private int page = 1;
    /**
     * This one list is handed to the adapter and kept across pages; each page is appended to it,
     * and it is cleared only when page 1 returns data.
     */
    private List<JxplBean.DataBean> comments = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_jxpl);
        userId = getIntent().getStringExtra("zzyhId");
    }

    @Override
    public void initView() {
        tvHeadBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("精选评论");
        setupRefresh();
        setupRecycler();
        loadComments();
    }

    private void loadComments() {
        // Cancelling first lets only the newest request deliver into comments, so a slow earlier
        // page cannot land after a refresh.
        cancelRequest();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("type", "choiceComment");
        map.put("userId", userId);
        map.put("page", page + "");
        RetrofitClient.addCommonParams(map);
        // The raw Observer receives Object, so onNext casts each item to JxplBean before handling
        // it.
        subscription = RetrofitClient.getService().getUserJxpl(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络连接失败，请稍后重试");
                        // The failed page is asked for again by the next load more.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleComments((JxplBean) o);
                    }
                });
    }

    public void handleComments(JxplBean data) {
        // Only a code of 200 with a non-empty data list changes the list. On page 3 with 20
        // comments shown, a reply with 10 items makes 30, while an empty reply keeps the 20 and
        // sets no-more-data so load-more stops; any other code is ignored without a message.
        if (200 == data.getCode()) {
            if (data.getData().size() != 0) {
                if (page == 1) {
                    comments.clear();
                }
                comments.addAll(data.getData());
                // The same comments instance is passed on every call, so the adapter always shows
                // the whole accumulated list.
                adapter.setNewData(comments);
            } else {
                zzwzFragmentSmart.setNoMoreData(true);
            }
        }
    }

    private void setupRecycler() {
        zzwzTabRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JxplAdapter(R.layout.item_zuozhe_pl, comments);
        zzwzTabRecycle.setAdapter(adapter);
    }

    private void setupRefresh() {
        // Content cannot be touched while a refresh or load is running, so taps cannot reach rows
        // mid-update.
        zzwzFragmentSmart.setDisableContentWhenRefresh(true);
        zzwzFragmentSmart.setDisableContentWhenLoading(true);
        zzwzFragmentSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh clears the no-more-data flag left by an earlier empty page, then
                // restarts at page 1; finishRefresh(500) ends the animation after 500 ms without
                // waiting for the request.
                zzwzFragmentSmart.setNoMoreData(false);
                zzwzFragmentSmart.finishRefresh(500);
                page = 1;
                loadComments();
            }
        });
        zzwzFragmentSmart.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances page before the request; a failure steps it back, so the
                // next load-more asks for the failed page again.
                zzwzFragmentSmart.finishLoadMore(500);
                page++;
                loadComments();
            }
        });
    }

    private void cancelRequest() {
        // Unsubscribing drops the pending reply, so neither onNext nor onError runs for it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.tv_head_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late reply from touching the adapter and views after the screen
        // is gone.
        cancelRequest();
    }
}
