/*
 * Shows the comments for one post, whose id comes from the "wzid" extra, and lets a signed-in user
 * post a comment or a reply. On create it requests a hot list and, half a second later, a paged
 * new list. Both responses fill the shared items list that backs the adapter: hot entries are
 * framed by divider items, and new entries are appended after them. When a "plid" extra is given,
 * each completed new-list load scans items for that comment id and keeps paging until it is found
 * or a page comes back empty. Pull-to-refresh and a successful post reload from page 1, while
 * load-more fetches only the next new-list page.
 */
package com.yj.lh.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.adapter.NewCommendAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.app.ShareBean;
import com.yj.lh.bean.app.event.RefreshCommend;
import com.yj.lh.bean.news.comment.CommendBean;
import com.yj.lh.bean.news.comment.CommendNewImgBean;
import com.yj.lh.bean.news.comment.UserCommentsBean;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;

public class CommendActivity extends AppCompatActivity {


    /**
     * Position given to the bottom divider of the hot section, rewritten on every successful
     * hot-list response; being static, one value is shared by all instances and can be read as
     * CommendActivity.bottomPosition.
     */
    public static int bottomPosition;

    /**
     * The view fields below are package-private so the generated binding class in this package can
     * assign them during ButterKnife.bind in onCreate and null them in unbind.
     */
    @BindView(R.id.tv_head_back)
    ImageView tvHeadBack;

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;

    @BindView(R.id.iv_head_logo)
    ImageView ivHeadLogo;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;

    @BindView(R.id.commend_recycle)
    RecyclerView commendRecycle;

    @BindView(R.id.commend_refresh)
    SmartRefreshLayout commendRefresh;

    @BindView(R.id.details_ll_menu)
    LinearLayout detailsLlMenu;

    @BindView(R.id.send_info_tv)
    TextView sendInfoTv;

    @BindView(R.id.compile_comment_et)
    EditText compileCommentEt;

    @BindView(R.id.ll_input)
    LinearLayout llInput;

    private NewCommendAdapter commendAdapter;

    // 点击评论查看评论页面 获取到需要跳转到的评论位置
    private String targetCommentId;

    /**
     * List shared with the adapter: the hot handler clears it on page 1 and adds dividers and hot
     * comments, and the new handler appends each page; entries of item type 1 are cast to
     * CommendBean.DataBean by the target search.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();

    /**
     * Page of the new list to request: reset to 1 by refresh and after a successful post, raised
     * by load-more and by the target search; the hot list always asks for page 1.
     */
    private int page = 1;
    /**
     * Reused by both list requests; each one clears it before filling it, so it holds the
     * parameters of the latest request built.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String postId;

    private LinearLayoutManager layoutManager;
    /**
     * Id of the comment the next post replies to, set by the adapter's reply callback; empty means
     * a top-level comment, and it is reset when a send completes.
     */
    private String replyToId = "";
    /**
     * Kept so cancelRequests can unsubscribe the two list requests.
     */
    private Subscription hotListSubscription;
    private Subscription newListSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commend);
        ButterKnife.bind(this);
        initViews();
        initRefresh();
        // The adapter and layout manager must exist before requests start, because the response
        // handlers use both.
        initRecycler();
        refreshComments();
        initListeners();
    }

    private void initListeners() {
        // Without a stored token the touch is consumed (true) so the field never takes focus and
        // the register screen opens; otherwise touch-mode focus is enabled and false lets normal
        // editing go on.
        compileCommentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(CommendActivity.this, RegisterActivity.class));
                    return true;
                }
                compileCommentEt.setFocusableInTouchMode(true);
                return false;
            }
        });

        compileCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only when the trimmed text has at least two characters:
                // "a" hides it, "ab" shows it.
                if (!TextUtils.isEmpty(compileCommentEt.getText().toString().trim()) && compileCommentEt.getText().toString().trim().length() > 1) {
                    sendInfoTv.setVisibility(View.VISIBLE);
                } else {
                    sendInfoTv.setVisibility(View.GONE);
                }
                // Fires on every change while the trimmed text is over 150 characters, so the
                // toast repeats with each keystroke past the limit.
                if (!TextUtils.isEmpty(compileCommentEt.getText().toString().trim()) && compileCommentEt.getText().toString().trim().length() > 150) {
                    ToastUtils.showShort("已超出最大评论字数：150");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        compileCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Focus is dropped for every editor action, not only send.
                compileCommentEt.setFocusable(false);
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    sendComment(replyToId);
                    return true;
                }
                return false;
            }
        });
        sendInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(replyToId);

            }
        });
    }

    private void initViews() {
        postId = getIntent().getStringExtra("wzid");
        targetCommentId = getIntent().getStringExtra("plid");

        tvHeadBack.setVisibility(View.VISIBLE);
        ivHeadLogo.setVisibility(View.VISIBLE);

        detailsLlMenu.setVisibility(View.GONE);

    }

    private void refreshComments() {
        requestHotComments();
        // The hot list starts at once and the new list 500 ms later; the delay is the only
        // ordering between them, and only the new handler pushes items to the adapter through
        // setNewData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNewComments();

            }
        }, 500);
    }

    private void requestHotComments() {
        params.clear();
        params.put("type", "comment_hotList");
        params.put("post_id", postId);
        params.put("page", "1");
        params.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.addCommonParams(params);
        // 日志中不输出 token
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        Log.e(" CommendActivity Hot ", logParams.toString());

        hotListSubscription = RetrofitClient.getService().getComments(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("CommendActivity onError", e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleHotComments((CommendBean) o);
                    }

                    public void handleHotComments(CommendBean data) {
                        Log.e("CommendActivity onNext", data.getMsg());
                        if (data.getCode() == 200) {

                            // Clearing only on page 1 makes a hot response rebuild the list from
                            // scratch.
                            if (page == 1) {
                                items.clear();
                            }
                            // Example with three hot comments: items becomes [divider 0, c0, c1,
                            // c2, divider 3], and bottomPosition is 3.
                            if (data.getData().size() != 0) {
                                CommendNewImgBean topDivider = new CommendNewImgBean();
                                topDivider.setPostion(0);
                                items.add(topDivider);
                                for (int i = 0; i < data.getData().size(); i++) {
                                    items.add(data.getData().get(i));
                                    if (i == data.getData().size() - 1) {
                                        bottomPosition = i + 1;
                                        CommendNewImgBean bottomDivider = new CommendNewImgBean();
                                        bottomDivider.setPostion(bottomPosition);
                                        items.add(bottomDivider);
                                    }
                                }
                            } else {
                                // With no hot comments, only a bottom divider at position 1 is
                                // added and there is no top divider.
                                bottomPosition = 1;
                                CommendNewImgBean bottomDivider = new CommendNewImgBean();
                                bottomDivider.setPostion(1);
                                items.add(bottomDivider);
                            }
                        }
                    }

                });
    }

    private void requestNewComments() {
        params.clear();
        params.put("type", "comment_newList");
        params.put("post_id", postId);
        // Unlike the hot list, this request uses the current page, so load-more and the target
        // search fetch later pages through it.
        params.put("page", page + "");
        params.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.addCommonParams(params);



        newListSubscription = RetrofitClient.getService().getComments(params).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object data) {
                        handleNewComments((CommendBean) data);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed request shows the error layout as the adapter's empty view.
                        commendAdapter.setEmptyView(R.layout.error_view, (ViewGroup) commendRecycle.getParent());

                    }

                    @Override
                    public void onCompleted() {
                        // Both list subscriptions are unsubscribed before the search below, which
                        // may start a new request.
                        cancelRequests();
                        // targetCommentId comes from the "plid" extra and is cleared to "" once
                        // found or once a page comes back empty.
                        if (!TextUtils.isEmpty(targetCommentId)) {
                            // 定位到需要跳转的评论，当前页没有则加载下一页
                            Log.e("qwe", "  postDelayed  " + items.size());
                            // Only type-1 entries are comments. A match is scrolled to the top and
                            // the target cleared. If the last item is a non-matching comment, the
                            // next page is requested and this completion runs again. Example:
                            // [divider, h0, divider, n0..n9] without the target reaches n9 at
                            // index 12 and loads page 2. If the last item is a divider, nothing
                            // more is requested.
                            for (int i = 0; i < items.size(); i++) {

                                if (items.get(i).getItemType() == 1) {

                                    CommendBean.DataBean dataBean = (CommendBean.DataBean) items.get(i);
                                    if (dataBean.getComment_ID().equals(targetCommentId)) {
                                        layoutManager.scrollToPositionWithOffset(i, 0);
                                        targetCommentId = "";
                                        Log.e("qwe", "  postDelayed  找到了");
                                        return;
                                    } else if (!dataBean.getComment_ID().equals(targetCommentId) && i == items.size() - 1) {
                                        Log.e("qwe", "  postDelayed  下一页");
                                        page++;
                                        requestNewComments();
                                        return;
                                    }
                                }
                            }

                        }

                    }

                    public void handleNewComments(CommendBean datas) {
                        if (datas.getCode() == 200) {

                            if (datas.getData().size() != 0) {
                                for (int i = 0; i < datas.getData().size(); i++) {

                                    // Each page is appended after what is already in items, hot
                                    // section included.
                                    items.add(datas.getData().get(i));

                                }
                                // The adapter is handed the same items list after the append.
                                commendAdapter.setNewData(items);
                            } else {
                                // An empty page turns on the footer's no-more-data state and ends
                                // the search for a target comment.
                                commendRefresh.setNoMoreData(true);
                                targetCommentId = "";
                            }
                        } else if (datas.getCode() == 401 && datas.getMsg().equals("该文章没有评论")) {
                            commendAdapter.setEmptyView(R.layout.wupl_view, (ViewGroup) commendRecycle.getParent());
                            commendRefresh.setEnableLoadMore(false);

                        }
                    }

                });
    }

    /**
     * The parameter shadows the replyToId field, and both callers pass that field. The text is
     * trimmed before the checks, and empty text or text over 150 characters is rejected with a
     * toast and no request.
     */
    public void sendComment(String replyToId) {


        if (TextUtils.isEmpty(compileCommentEt.getText().toString().trim())) {
            ToastUtils.showShort("请输入评论内容");
            return;
        } else if (compileCommentEt.getText().toString().trim().length() < 1 || compileCommentEt.getText().toString().trim().length() > 150) {
            ToastUtils.showShort("评论内容最多150字");
            return;
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("type", "comments");
            param.put("post_id", postId);
            param.put("content", compileCommentEt.getText().toString().trim());
            param.put("token", SPUtils.getInstance().getString("token"));
            // A reply id is sent only when non-empty; otherwise the post is a top-level comment.
            if (!replyToId.equals("")) {
                param.put("repliedId", replyToId);
            }
            RetrofitClient.addCommonParams(param);
            RetrofitClient.getService().getUserComments(param)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            // onCompleted follows onNext but is not called after onError, so a
                            // failed send keeps the reply target for the next attempt.
                            CommendActivity.this.replyToId = "";
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("qwe", e.toString());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleCommentSent((UserCommentsBean) o);

                        }

                        public void handleCommentSent(UserCommentsBean datas) {

                            // The input is cleared and the keyboard hidden whatever code the
                            // server returns.
                            compileCommentEt.setText("");
                            // 隐藏软键盘
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            // 让输入框不再获取焦点
                            llInput.setFocusable(true);
                            llInput.setFocusableInTouchMode(true);
                            llInput.requestFocus();
                            llInput.findFocus();

                            // The server message is shown for every response code.
                            ToastUtils.showShort(datas.getMsg());
                            if (datas.getCode() == 200) {

                                // A successful post reloads from page 1 and then asks for the
                                // comment reward.
                                page = 1;
                                refreshComments();

                                // The reward request gets a fresh map so it shares nothing with
                                // the list parameters.
                                HashMap<String, String> rewardParams = new HashMap<>();
                                rewardParams.put("token", SPUtils.getInstance().getString("token"));
                                rewardParams.put("type", "comment");
                                rewardParams.put("post_id", postId);
                                requestCommentReward(rewardParams);
                                // One second after a successful post, the list is scrolled so
                                // adapter position 11 is at the top.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutManager.scrollToPositionWithOffset(11, 0);

                                    }
                                }, 1000);
                            }


                        }
                    });
        }


    }

    /**
     * Adds the common parameters, then shows the server message only on code 200; errors and other
     * codes are silent.
     */
    private void requestCommentReward(HashMap<String, String> param) {


        RetrofitClient.addCommonParams(param);
        RetrofitClient.getService().getIntegral(param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleRewardResult((ShareBean) o);
                    }

                    public void handleRewardResult(ShareBean datas) {

                        if (datas.getCode() == 200) {
                            ToastUtils.showShort(datas.getMsg());
                        }
                    }
                });

    }


    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        commendRecycle.setLayoutManager(layoutManager);
        commendAdapter = new NewCommendAdapter(items, this);
        commendRecycle.setAdapter(commendAdapter);
        // A reply needs a stored token; with one, the comment id becomes replyToId and the input
        // is focused with the keyboard shown.
        commendAdapter.setReplyListener(new NewCommendAdapter.ReplyListener() {
            @Override
            public void onReply(String commendId) {
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(CommendActivity.this, RegisterActivity.class));
                    return;
                }
                replyToId = commendId;
                ViewUtils.focusAndShowKeyboard(compileCommentEt);
            }
        });
    }

    private void initRefresh() {
        commendRefresh.setRefreshHeader(new ClassicsHeader(this));
        commendRefresh.setRefreshFooter(new ClassicsFooter(this));

        // List content is disabled while a refresh or load-more runs.
        commendRefresh.setDisableContentWhenRefresh(true);
        commendRefresh.setDisableContentWhenLoading(true);

        commendRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh turns load-more back on (the no-comments case turns it off) and clears
                // the no-more-data state; finishRefresh(500) ends the header after 500 ms, not
                // when the responses arrive.
                commendRefresh.setEnableLoadMore(true);
                commendRefresh.finishRefresh(500);
                commendRefresh.setNoMoreData(false);

                page = 1;
                refreshComments();
            }
        });
        commendRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more fetches only the next new-list page; the hot list is not requested
                // again.
                commendRefresh.finishLoadMore(500);
                page++;

                requestNewComments();
            }
        });
    }


    @OnClick(R.id.tv_head_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts RefreshCommend(true) on the default EventBus once this activity is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().post((new RefreshCommend(true)));
    }

    /**
     * Unsubscribes whichever list requests are still active; the null checks cover a request that
     * has not yet started.
     */
    private void cancelRequests() {
        if (hotListSubscription != null && !hotListSubscription.isUnsubscribed()) {

            hotListSubscription.unsubscribe();
        }
        if (newListSubscription != null && !newListSubscription.isUnsubscribed()) {

            newListSubscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟需要
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟需要
        MobclickAgent.onResume(this);
    }
}
