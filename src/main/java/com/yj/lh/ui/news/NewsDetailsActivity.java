/*
 * Shows one article by id: a request for its details fills the header, loads the article page into
 * a web view, builds a recommendation list and shows up to five comments, with a skeleton
 * placeholder covering the scroll view until the first successful reply. The details object from
 * that first reply is shared state that the follow, collect, share, comment and history code all
 * read, and the follow and collect replies update it in place. A one-hour countdown, together with
 * a flag set once the user scrolls past the page, decides when a reading reward is requested.
 * onStop reports the span between creation and stopping, and onDestroy stores a history row the
 * first time a title is seen. Comment replies and login or follow events arriving over the event
 * buses trigger a partial or full reload.
 */
package com.yj.lh.ui.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.just.agentweb.AgentWebView;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.adapter.NewCommendAdapter;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.base.BaseEntity;
import com.yj.lh.bean.app.ShareBean;
import com.yj.lh.bean.app.event.RefreshCommend;
import com.yj.lh.bean.app.event.ZzgzEvent;
import com.yj.lh.bean.detail.NewsDetail;
import com.yj.lh.bean.me.InfoBean;
import com.yj.lh.bean.news.HistoryBean;
import com.yj.lh.bean.news.comment.CommendBean;
import com.yj.lh.bean.news.comment.UserCommentsBean;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.ui.me.AuthorActivity;
import com.yj.lh.util.DateUtils;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;
import com.yj.lh.util.ShareHelper;
import com.yj.lh.util.ViewUtils;
import com.yj.lh.web.AgentWebActivity;
import com.yj.lh.widget.round.AvatarTransform;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import rx.Observer;
import rx.Subscription;

public class NewsDetailsActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate injects every view field below, so they are all null until that
     * call has run.
     */
    @BindView(R.id.tv_head_back)
    ImageView mTvHeadBack;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    @BindView(R.id.iv_attention_head)
    ImageView mIvAttentionHead;
    @BindView(R.id.tv_news_details_tittle)
    TextView mTvNewsDetailsTittle;
    @BindView(R.id.iv_attention_username)
    TextView mIvAttentionUsername;
    @BindView(R.id.attention_tv)
    ImageView mAttentionTv;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.iv_sc)
    ImageView mIvSc;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.iv_fx)
    ImageView mIvFx;
    @BindView(R.id.title_news_item)
    TextView mTitleNewsItem;
    @BindView(R.id.hot_list)
    RecyclerView mHotList;
    @BindView(R.id.news_list)
    RecyclerView mNewsList;
    @BindView(R.id.recommend_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.cv_bottom)
    CardView mCvBottom;
    @BindView(R.id.activity_news_details)
    LinearLayout mActivityNewsDetails;
    @BindView(R.id.nestedscrollview_news_details)
    NestedScrollView mNestedscrollviewNewsDetails;
    // WebView
    @BindView(R.id.details_agentweb)
    AgentWebView detailsAgentweb;
    @BindView(R.id.details_ll_menu)
    LinearLayout detailsLlMenu;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.conmmend_tv_num)
    TextView conmmendTvNum;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.compile_comment_et)
    EditText mCompileCommentEt;
    @BindView(R.id.send_info_tv)
    TextView mSendInfoTv;
    /**
     * Null until the first successful non-refresh reply, and replaced on each later full reload.
     * The follow and collect handlers change its status fields in place so the next toggle sends
     * the opposite value.
     */
    private NewsDetail.DataBean.DetailsBean details;
    /**
     * isShowWebView becomes true once the page reports 100% progress, which turns on the scroll
     * test. isOver becomes true once the scroll passes the page and is one of the conditions for
     * the reading reward.
     */
    private boolean isShowWebView = false, isOver = false;
    /**
     * Shared by every fullscreen container and by its child video view, so both fill their parent.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private RecommendAdapter mRecommendAdapter;
    private NewCommendAdapter commendAdapter;
    /**
     * Each request map is reused and cleared before it is filled. ShareGetjfMap has three users:
     * the comment reward, the reading reward and the share call.
     */
    private HashMap<String, String> ShareGetjfMap = new HashMap<>();
    private HashMap<String, String> ReadMap = new HashMap<>();
    private HashMap<String, String> CommendMap = new HashMap<>();
    private HashMap<String, String> GzMap = new HashMap<>();
    private HashMap<String, String> ScMap = new HashMap<>();
    private String newsId;
    private String plId;
    /**
     * Id of the comment being replied to. An empty string sends a top-level comment, and it is
     * reset to empty after each send completes.
     */
    private String mCommentId = "";
    private CountDownTimer countDownTimer;
    /**
     * 默认获取将积分
     */
    private boolean getJf = true;
    /**
     * Seconds the user must read before the reward is requested. It comes from the details, and
     * the timer replaces 0 with 45.
     */
    private float read_time = 0;

    /**
     * Total comment count from the last reply. It stays 0 until the first reply arrives, and the
     * delayed jump to the comment page tests it.
     */
    private int comments_num;
    /**
     * Unix seconds, kept as strings because they go straight into the statistics request map.
     */
    private String startTiem;
    private String endTiem;
    private String userid;
    private List<MultiItemEntity> multiItemEntities;
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;
    private rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // Must run before the init calls, which all touch injected views.
        ButterKnife.bind(this);
        // initData must come first because it reads newsId, which the request uses. initHotCommend
        // must run before the request because setHotCommend fills its list and adapter.
        initData();
        initView();
        initHotCommend();
        getNewsDetails(false);
        addListener();
        Log.e("qwe", userid + "   " + newsId);
    }


    private void initData() {
        // Seconds since the epoch. It is taken once per activity instance, so every onStop reports
        // its span from creation, not from the last resume.
        startTiem = (System.currentTimeMillis() / 1000) + "";
        MobclickAgent.onEvent(this, "News_NewsDetailPage", "浏览");

        // A single space is stored when no user id is saved, so the statistics request always
        // carries a non-empty uid.
        userid = TextUtils.isEmpty(SPUtils.getInstance().getString("user_id")) ? " " : SPUtils.getInstance().getString("user_id");
        newsId = getIntent().getStringExtra("news_id");
        plId = getIntent().getStringExtra("plid");
    }

    private void initView() {

        initToolbar();
        mCvBottom.setVisibility(View.VISIBLE);
        // A placeholder drawn from a separate layout covers the scroll view. Only the success path
        // of getNewsDetails hides it, so a failed or non-200 reply leaves it on screen.
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(mNestedscrollviewNewsDetails)
                .load(R.layout.activity_news_details_test)
                .shimmer(false)
                .duration(1000)
                .color(R.color.light_transparent)
                .angle(0)
                .show();
    }

    /**
     * isRefresh false does the full render, and true rebuilds only the comments. The map carries
     * the saved token, the article type tag and the id, plus whatever addCommonParams adds. The
     * call runs on the io scheduler, and its result is delivered on the main thread.
     */
    private void getNewsDetails(final Boolean isRefresh) {

        final HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("type", "artic_v1");
        map.put("id", newsId);
        RetrofitClient.addCommonParams(map);
        RetrofitClient.getService().getNewsDetail(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsDetail>() {

                    @Override
                    public void onNext(NewsDetail detail) {
                        Log.e("qwe", "  getNewsDetails---onNext  " + detail.getCode() + "  " + detail.getMsg() + " post_date " + (detail.getCode() == 200 ? detail.getData().getDetails().getPost_date() : ""));
                        // The log line reads the details only for code 200. The null check on
                        // detail comes after detail has already been dereferenced.
                        if (detail.getCode() == 200) {
                            if (detail != null) {
                                showDetails(detail, isRefresh);
                                // The skeleton is hidden half a second after rendering rather than
                                // at once, so it stays over the views while the header and lists
                                // are being filled.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        skeletonScreen.hide();
                                    }
                                }, 500);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the skeleton stays and no retry is made.
                        Log.e("qwe", "  getNewsDetails---onError  " + e.toString());
                    }
                });

    }

    private void showDetails(NewsDetail detail, Boolean isRefresh) {
        // On a refresh, the header, web view and recommend list are left as they are. Only the
        // comment list is rebuilt.
        if (!isRefresh) {
            // Stored so the click handlers and onDestroy can reach the loaded article.
            details = detail.getData().getDetails();
            read_time = details.getRead_time();
            mTvNewsDetailsTittle.setText(details.getPost_title());
            mIvAttentionUsername.setText(details.getDisplay_name());
            mTvTag.setText(details.getReading_count());
            int author_attentionStatus = details.getAuthor_attentionStatus();
            int artic_collectStatus = details.getArtic_collectStatus();
            Log.e("qwe", "作者关注  " + author_attentionStatus + "   文章关注  " + artic_collectStatus);
            // 0 selects the unfollowed icon, and any other value the followed one. The collect
            // icon below follows the same rule.
            if (author_attentionStatus == 0) {
                mAttentionTv.setImageDrawable(getResources().getDrawable(R.mipmap.guanzhu));
            } else {
                mAttentionTv.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
            }

            if (artic_collectStatus == 0) {
                mIvSc.setImageDrawable(getResources().getDrawable(R.mipmap.common_article_btn_collecct_n));
            } else {
                mIvSc.setImageDrawable(getResources().getDrawable(R.mipmap.common_article_btn_collecct_s));
            }
            // The author avatar is loaded by Glide, cropped and passed through AvatarTransform,
            // with an error image if loading fails.
            com.bumptech.glide.Glide.with(this).load(details.getMeta_value()).centerCrop().crossFade(1000).error(R.mipmap.errorview)
                    .bitmapTransform(new Transformation[]{new AvatarTransform(this)}).into(mIvAttentionHead);
            // post_date is in seconds, so appending three zeros turns it into milliseconds before
            // formatting. For example 12 becomes the string "12000" and so 12000 ms.
            long longValue = new Long(details.getPost_date() + "000");
            mTitleNewsItem.setText(DateUtils.formatTime(longValue, 4));
            // The page is loaded again on every full reload, such as after a login refresh.
            initWebView(newsId);
            // The recommendation list is built only once per activity, and later full reloads keep
            // the first reply's list.
            if (mRecommendAdapter == null) initRecommend(detail);
        }
        setHotCommend(detail);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView(String id) {
        WebSettings setting = detailsAgentweb.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //缓存模式
        setting.setUseWideViewPort(true);
        setting.setSupportZoom(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);     //提高渲染优先级
        // The name "imagelistner" must match window.imagelistner in the script injected in
        // onPageFinished, or image taps reach nothing.
        detailsAgentweb.addJavascriptInterface(new ImageJsBridge(this), "imagelistner");

        detailsAgentweb.setWebChromeClient(new WebChromeClient() {
            /*进去详情页面之初始加载网页处理*/
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 判断页面加载是否完成
                if (newProgress == 100) {
                    // The bottom bar appears, and the scroll test starts counting, only after the
                    // page has fully loaded.
                    mLlBottom.setVisibility(View.VISIBLE);
                    isShowWebView = true;
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(NewsDetailsActivity.this);
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            // Called when the page asks to show a video full screen. The view is laid over the
            // whole window, and onHideCustomView undoes this.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置横屏
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //设为竖屏
            }
        });
        detailsAgentweb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                startActivity(new Intent(NewsDetailsActivity.this, AgentWebActivity.class).putExtra("h5_url", url));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载结束

                super.onPageFinished(view, url);
                // After each page load, every img element gets an onclick that passes its src to
                // ImageJsBridge.openImage, so tapping an image opens NewsImageActivity.
                detailsAgentweb.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        " for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistner.openImage(this.src);  " +
                        "    }" +
                        "  }" +
                        "})()");
            }
        });
        // The base url comes from the "article.base.url" system property, with a built-in default
        // when it is unset, followed by html.php and the article id as a query.
        detailsAgentweb.loadUrl(System.getProperty("article.base.url", "https://www.newsportal.example/interface/") + "html.php?id=" + id);
        Log.e("qwe", "https://www.newsportal.example/interface/html.php?id=" + id);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The video container is added straight to the window's decor view, above the whole
        // layout, so it covers everything including the bottom bar.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // FullscreenContainer has a black background and consumes touches, so taps do not reach
        // the article underneath.
        fullscreenContainer = new FullscreenContainer(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Sets the window's fullscreen flag, which hides the status bar for the length of the
        // video.
        setStatusBarVisibility(false);
        // Kept so hideCustomView can tell the web view that the custom view has been dismissed.
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Returns without doing anything when no video is shown, so an extra hide call has no
        // effect.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // Removing the container also removes the video view inside it, and the fields are cleared
        // so a later show is accepted.
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        detailsAgentweb.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags(flags, mask) only changes FLAG_FULLSCREEN. Passing 0 with that mask clears it,
        // and passing the flag sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initRecommend(final NewsDetail detail) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter shows the recommend list from this reply, which is also the list the click
        // handler below indexes.
        mRecommendAdapter = new RecommendAdapter(detail.getData().getRecommend());
        mRecyclerView.setAdapter(mRecommendAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap opens a new instance of this activity for the tapped article. Only
                // news_id is passed, so no plid jump happens there.
                Intent intent = new Intent(NewsDetailsActivity.this, NewsDetailsActivity.class);
                intent.putExtra("news_id", detail.getData().getRecommend().get(position).getID());
                startActivity(intent);
            }
        });
    }

    private void initHotCommend() {
        // This list is owned by the activity and handed to the adapter. setHotCommend clears and
        // refills it on every reply.
        multiItemEntities = new ArrayList<>();
        mHotList.setLayoutManager(new LinearLayoutManager(this));
        commendAdapter = new NewCommendAdapter(multiItemEntities, this);
        mHotList.setAdapter(commendAdapter);
        commendAdapter.setReplyListener(new NewCommendAdapter.ReplyListener() {
            @Override
            public void onReply(String commentid) {
                // Without a saved token a toast is shown and the login screen opens instead of
                // starting a reply.
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
                    startActivity(new Intent(NewsDetailsActivity.this, RegisterActivity.class));
                    return;
                }
                // The next send attaches this id as repliedId. Focus and the keyboard move to the
                // input field.
                mCommentId = commentid;
                ViewUtils.focusAndShowKeyboard(mCompileCommentEt);
            }
        });
    }

    private void setHotCommend(NewsDetail detail) {
        // Emptied here, when the new comments are at hand: emptied before the request, the list
        // would be shorter than the adapter's fixed collapsed count until the reply.
        multiItemEntities.clear();
        // The total count can exceed the number of comments returned. Only the total drives the
        // counter text and the visibility of the "more" link.
        comments_num = detail.getData().getDetails().getComments_num();
        if (comments_num > 0) {
            mTvMore.setVisibility(View.VISIBLE);
            conmmendTvNum.setText(comments_num + "");

            // A positive count with an empty list still falls back to the empty view.
            if (detail.getData().getComments().size() != 0) {
                int lenth = 0;
                // At most five comments are shown here, and fewer if the total or the list
                // returned is shorter.
                if (comments_num < 5) {
                    lenth = comments_num;
                } else {
                    lenth = 5;
                }
                lenth = Math.min(lenth, detail.getData().getComments().size());
                // The adapter is told the number of rows about to be added, with the expanded flag
                // off.
                commendAdapter.setExpandState(false, lenth);
                for (int i = 0; i < lenth; i++) {
                    // Each returned comment is copied field by field into a new
                    // CommendBean.DataBean, the item type the adapter list holds.
                    CommendBean.DataBean dataBean = new CommendBean.DataBean();
                    CommendBean.DataBean.RepliedInfoBean repliedInfoBean = new CommendBean.DataBean.RepliedInfoBean();
                    dataBean.setAppus_num(detail.getData().getComments().get(i).getAppus_num());
                    dataBean.setComment_content(detail.getData().getComments().get(i).getComment_content());
                    dataBean.setComment_ID(detail.getData().getComments().get(i).getComment_ID());
                    dataBean.setUser_id(detail.getData().getComments().get(i).getUser_id());
                    dataBean.setComment_author(detail.getData().getComments().get(i).getComment_author());
                    dataBean.setComment_date(detail.getData().getComments().get(i).getComment_date());
                    dataBean.setHeadimg(detail.getData().getComments().get(i).getHeadimg());
                    dataBean.setAppus_staus(detail.getData().getComments().get(i).getAppus_staus());
                    dataBean.setReplied_id(detail.getData().getComments().get(i).getReplied_id());
                    dataBean.setIsChoice(detail.getData().getComments().get(i).getIsChoice());
                    dataBean.setReward(detail.getData().getComments().get(i).getReward());
                    if (detail.getData().getComments().get(i).getRepliedInfo() != null) {
                        repliedInfoBean.setCommentContent(detail.getData().getComments().get(i).getRepliedInfo().getCommentContent());
                        repliedInfoBean.setCommentId(detail.getData().getComments().get(i).getRepliedInfo().getCommentId());
                        repliedInfoBean.setNickname(detail.getData().getComments().get(i).getRepliedInfo().getNickname());
                        repliedInfoBean.setUid(detail.getData().getComments().get(i).getRepliedInfo().getUid());
                        repliedInfoBean.setDelType(detail.getData().getComments().get(i).getRepliedInfo().getDelType());
                    } else {
                        // With no replied info the item gets null rather than an empty bean.
                        repliedInfoBean = null;
                    }
                    dataBean.setRepliedInfo(repliedInfoBean);
                    multiItemEntities.add(dataBean);
                }
                // The adapter gets the same list instance it was built with.
                commendAdapter.setNewData(multiItemEntities);

            } else {
                // With no rows, the adapter gets a count of 1 and the no-comment layout as its
                // empty view, attached to the list's parent.
                commendAdapter.setExpandState(false, 1);
                commendAdapter.setEmptyView(R.layout.nocommend_view, ((ViewGroup) mHotList.getParent()));
            }

        } else {
            commendAdapter.setExpandState(false, 1);
            mTvMore.setVisibility(View.GONE);
            commendAdapter.setEmptyView(R.layout.nocommend_view, ((ViewGroup) mHotList.getParent()));
        }

    }

    /**
     * repliedId is an empty string for a top-level comment, or the id of the comment being
     * answered. Text is trimmed before every check and before sending.
     */
    public void sendComment(String repliedId) {
        if (TextUtils.isEmpty(mCompileCommentEt.getText().toString().trim())) {
            com.blankj.utilcode.util.ToastUtils.showShort("请输入评论内容");
            return;
        }
        // Empty text has already returned above, so this only rejects trimmed text longer than 150
        // characters. A 151-character comment stops here, and 150 goes through.
        if (!(mCompileCommentEt.getText().toString().trim().length() >= 1 && mCompileCommentEt.getText().toString().trim().length() <= 150)) {
            com.blankj.utilcode.util.ToastUtils.showShort("评论内容最多150字");
            return;
        }
        CommendMap.clear();
        CommendMap.put("type", "comments");
        // Needs details to be loaded, since the article id comes from it.
        CommendMap.put("post_id", details.getID() + "");
        CommendMap.put("content", mCompileCommentEt.getText().toString().trim());
        CommendMap.put("token", SPUtils.getInstance().getString("token"));
        // The repliedId key is added only for replies, so a top-level comment omits it entirely.
        if (!repliedId.equals("")) {
            CommendMap.put("repliedId", repliedId);
        }
        RetrofitClient.addCommonParams(CommendMap);
        RetrofitClient.getService().getUserComments(CommendMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserCommentsBean>() {


                    @Override
                    public void onNext(UserCommentsBean data) {
                        // On any reply the input is cleared, the keyboard hidden, and focus moved
                        // to the input bar's container so the edit field loses it.
                        mCompileCommentEt.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        llInput.setFocusable(true);
                        llInput.setFocusableInTouchMode(true);
                        llInput.requestFocus();
                        llInput.findFocus();
                        Log.e("qwe", "  用户评论 onNext   " + data.getMsg());
                        // The server message is shown whatever the code. Only code 200 triggers
                        // the comment reward request.
                        com.blankj.utilcode.util.ToastUtils.showShort(data.getMsg());
                        if (data.getCode() == 200) {
                            ShareGetjfMap.clear();
                            ShareGetjfMap.put("token", SPUtils.getInstance().getString("token"));
                            ShareGetjfMap.put("type", "comment");
                            ShareGetjfMap.put("post_id", newsId);
                            ShareGetjfFun(ShareGetjfMap);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // This runs on completion whatever the response code, and the reply
                        // target is reset to a top-level comment.
                        getNewsDetails(true);
                        mCommentId = "";
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qwe", e.toString());
                    }
                });
    }

    /**
     * One handler serves all the header and bottom-bar buttons, branching on the clicked view's
     * id.
     */
    @OnClick({R.id.attention_tv, R.id.tv_head_back, R.id.iv_sc, R.id.iv_send, R.id.iv_fx, R.id.iv_head_right, R.id.tv_more, R.id.iv_attention_head})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.attention_tv:
                MobclickAgent.onEvent(this, "News_NewsDetailPage", "点击关注");
                // A missing token or empty cached user info sends the user to login, with the
                // extra that makes this page reload once login completes.
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("token")) || ObjectUtils.isEmpty(BaseApplication.userInfo)) {
                    startActivity(new Intent(NewsDetailsActivity.this, RegisterActivity.class).putExtra("loginrefresh", "newsdetails"));
                    com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
                    return;
                }
                if (details != null) {
                    GzMap.clear();
                    // Sends 1 when the author is not yet followed and 0 otherwise, so each tap
                    // asks for the opposite state.
                    GzMap.put("atten_id", details.getAuthor_attentionStatus() == 0 ? "1" : "0");
                    GzMap.put("user_id", details.getUserId());
                    GzMap.put("token", SPUtils.getInstance().getString("token"));
                    RetrofitClient.addCommonParams(GzMap);
                    Log.e("qwe", "  news GzMap   " + GzMap.keySet());
                    RetrofitClient.getService().attentAuthor(GzMap)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseEntity>() {


                                @Override
                                public void onNext(BaseEntity data) {
                                    com.blankj.utilcode.util.ToastUtils.showShort(data.getMsg());
                                    // 200 means the author is now followed and 201 means
                                    // unfollowed, and both update details and the icon. Any other
                                    // code only shows the message.
                                    if (data.getCode() == 200) {
                                        details.setAuthor_attentionStatus(1);
                                        mAttentionTv.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                                    } else if (data.getCode() == 201) {
                                        details.setAuthor_attentionStatus(0);
                                        mAttentionTv.setImageDrawable(getResources().getDrawable(R.mipmap.guanzhu));
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("qwe", "作者关注  " + e.toString());
                                }
                            });
                }
                break;
            case R.id.iv_sc:
                setColllect();
                break;
            case R.id.iv_send:
                // The bottom comment button opens the full comment page only when the article has
                // comments.
                if (comments_num > 0) {
                    intent = new Intent(NewsDetailsActivity.this, CommendActivity.class);
                    intent.putExtra("wzid", details.getID() + "");
                    startActivity(intent);
                }
                break;
            case R.id.iv_fx:
                setshare();
                break;
            case R.id.tv_head_back:
                finish();
                break;
            case R.id.iv_head_right:
                setshare();
                break;
            case R.id.tv_more:
                // tv_more is visible only when comments_num is above 0, as set in setHotCommend.
                intent = new Intent(NewsDetailsActivity.this, CommendActivity.class);
                intent.putExtra("wzid", details.getID() + "");
                startActivity(intent);
                break;
            case R.id.iv_attention_head:
                MobclickAgent.onEvent(this, "News_NewsDetailPage", "点击作者头像");
                Intent authorIntent = new Intent(NewsDetailsActivity.this, AuthorActivity.class);
                // The author's user id from details is passed to AuthorActivity.
                authorIntent.putExtra("author_id", details.getUserId());
                startActivity(authorIntent);
                break;
        }

    }

    private void setshare() {
        MobclickAgent.onEvent(this, "News_NewsDetailPage", "点击顶部分享");

        // Sharing requires both a saved token and cached user info. Otherwise the login screen
        // opens without the reload extra.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("token")) || ObjectUtils.isEmpty(BaseApplication.userInfo)) {
            startActivity(new Intent(NewsDetailsActivity.this, RegisterActivity.class));
            com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
            return;
        }
        shareArticleLink();
    }

    private void setColllect() {
        MobclickAgent.onEvent(this, "News_NewsDetailPage", "收藏文章");
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("token")) || ObjectUtils.isEmpty(BaseApplication.userInfo)) {
            startActivity(new Intent(NewsDetailsActivity.this, RegisterActivity.class).putExtra("loginrefresh", "newsdetails"));
            com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
            return;
        }
        if (details != null) {
            ScMap.clear();
            ScMap.put("token", SPUtils.getInstance().getString("token"));
            // As with follow, this sends the opposite of the current collect status: 1 when the
            // article is not collected, 0 when it is.
            ScMap.put("collect_id", details.getArtic_collectStatus() == 0 ? 1 + "" : 0 + "");
            ScMap.put("article_id", details.getID());
            RetrofitClient.addCommonParams(ScMap);
            Log.e("qwe", "  ScMap  " + ScMap.keySet());
            RetrofitClient.getService().getAttentArticles(ScMap)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<InfoBean>() {


                        @Override
                        public void onNext(InfoBean data) {
                            com.blankj.utilcode.util.ToastUtils.showShort(data.getMsg());
                            // 200 marks the article collected and 201 uncollected, updating
                            // details and the icon. Other codes only show the toast.
                            if (data.getCode() == 200) {
                                details.setArtic_collectStatus(1);
                                mIvSc.setImageResource(R.mipmap.common_article_btn_collecct_s);
                            } else if (data.getCode() == 201) {
                                details.setArtic_collectStatus(0);
                                mIvSc.setImageResource(R.mipmap.common_article_btn_collecct_n);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("qwer", e.toString());
                        }
                    });
        }
    }

    private void shareArticleLink() {
        if (details != null) {
            // The map is filled with the "article" reward type and handed to ShareHelper together
            // with the title, link and image.
            ShareGetjfMap.clear();
            ShareGetjfMap.put("token", SPUtils.getInstance().getString("token"));
            ShareGetjfMap.put("type", "article");
            ShareGetjfMap.put("post_id", newsId);
            ShareHelper.shareNews(details.getPost_title(), details.getGuid(), details.getImg(), this, ShareGetjfMap);
        } else {
            // Until the first details reply arrives, sharing only shows an error toast.
            com.blankj.utilcode.util.ToastUtils.showShort("内容获取失败，请稍后重试");
        }
    }

    private void initToolbar() {
        mTvHeadBack.setVisibility(View.VISIBLE);
        mIvHeadLogo.setVisibility(View.VISIBLE);
        mIvHeadRight.setVisibility(View.VISIBLE);
        // The right header button is given the share icon, and its click goes to setshare.
        mIvHeadRight.setImageResource(R.mipmap.common_article_btn_share_n1);
    }

    private void addListener() {
        // Returning true consumes the touch, so a user without a token cannot focus the field and
        // goes to login. With a token, false lets the edit text handle the touch as usual.
        mCompileCommentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
                    startActivity(new Intent(NewsDetailsActivity.this, RegisterActivity.class));
                    return true;
                } else {
                    return false;
                }
            }
        });

        mCompileCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button replaces the menu only once the trimmed text has at least two
                // characters. A single character keeps the menu, though the keyboard's send action
                // still works.
                if (!TextUtils.isEmpty(mCompileCommentEt.getText().toString().trim()) && mCompileCommentEt.getText().toString().trim().length() > 1) {
                    detailsLlMenu.setVisibility(View.GONE);
                    mSendInfoTv.setVisibility(View.VISIBLE);
                } else {
                    detailsLlMenu.setVisibility(View.VISIBLE);
                    mSendInfoTv.setVisibility(View.GONE);
                }
                // The toast repeats on every change while the text is over 150 characters, but the
                // text itself is not cut.
                if (!TextUtils.isEmpty(mCompileCommentEt.getText().toString().trim()) && mCompileCommentEt.getText().toString().trim().length() > 150) {
                    com.blankj.utilcode.util.ToastUtils.showShort("已超出最大评论字数：150");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mCompileCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's send action is consumed here, and other actions fall through
                // to the default handling.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendComment(mCommentId);
                    return true;
                }
                return false;
            }
        });

        mSendInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(mCommentId);
            }
        });

        mNestedscrollviewNewsDetails.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑过网页内容后视为已读完
                if (isShowWebView) {
                    // location is never filled, so both entries stay 0 and the test reduces to
                    // scrollY reaching the web view's measured height.
                    int[] location = new int[2];
                    if (scrollY >= detailsAgentweb.getMeasuredHeight() + location[1]) {
                        isOver = true;
                    }
                }
            }
        });

        // The subscriptions are gathered here and unsubscribed in onDestroy.
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Subscribed with a raw Action1, so the event arrives as Object and is cast.
        Subscription followSubscription = RxBus.getDefault().toObservable(ZzgzEvent.class).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleZzgzEvent((ZzgzEvent) o);
            }

            private void handleZzgzEvent(ZzgzEvent o) {
                // gz equal to 1 sets the followed status and icon, and 0 the unfollowed ones.
                // Other values change nothing.
                if (o.gz == 1) {
                    details.setAuthor_attentionStatus(1);
                    mAttentionTv.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                } else if (o.gz == 0) {
                    details.setAuthor_attentionStatus(0);
                    mAttentionTv.setImageDrawable(getResources().getDrawable(R.mipmap.guanzhu));
                }
            }
        });
        Subscription loginSubscription = RxBus.getDefault().toObservable(NameValuePair.class).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleLoginRefresh((NameValuePair) o);
            }

            private void handleLoginRefresh(NameValuePair o) {
                // A full reload with isRefresh false rebuilds the header, web view and comment
                // list, so follow and collect states match the logged-in user.
                if (o.name.equals("loginrefresh") && o.value.equals("newsdetails") && !TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                    getNewsDetails(false);
                }
            }
        });
        subscriptions.add(followSubscription);
        subscriptions.add(loginSubscription);
        // Counts down one hour with a tick every second. Elapsed time is 3600000 minus the time
        // remaining.
        countDownTimer = new CountDownTimer(3600000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A zero read time from the server, or an unloaded article, falls back to 45
                // seconds.
                if (read_time == 0) {
                    read_time = 45;
                }
                // All three conditions are needed: enough elapsed time, the page scrolled past,
                // and no reward reply yet. With read_time 45, the first qualifying tick is the one
                // at 45000 ms elapsed or later.
                if ((3600000 - millisUntilFinished) >= read_time * 1000 && isOver && getJf) {
                    if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                        com.blankj.utilcode.util.ToastUtils.showShort("登录后可获得阅读奖励！");
                    } else {
                        ShareGetjfMap.clear();
                        ShareGetjfMap.put("token", SPUtils.getInstance().getString("token"));
                        ShareGetjfMap.put("type", "read");
                        ShareGetjfMap.put("post_id", newsId);
                        ShareGetjfFun(ShareGetjfMap);
                    }
                    // Cancelled after the first qualifying tick whether or not a request was sent,
                    // so a user who was not logged in is not offered the reward again on this
                    // page.
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

        // One second after setup, when opened with a plid and at least five comments, jumps to the
        // comment page for that comment. comments_num stays 0 until the details arrive, so a
        // slower reply means no jump.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(plId) && comments_num >= 5) {
                    startActivity(new Intent(NewsDetailsActivity.this, CommendActivity.class).putExtra("plid", plId).putExtra("wzid", details.getID() + ""));
                }
            }
        }, 1000);
    }

    /**
     * 请求文章积分奖励
     */
    private void ShareGetjfFun(HashMap<String, String> getFunMap) {
        // addCommonParams adds to the caller's map before the request is built.
        RetrofitClient.addCommonParams(getFunMap);
        Log.e("qwe", "  发起请求文章积分  " + getFunMap.keySet());
        RetrofitClient.getService().getIntegral(getFunMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareBean>() {


                    @Override
                    public void onNext(ShareBean data) {
                        Log.e("qwe", "  发起请求文章积分  onNext  " + data.getMsg() + "   " + data.getCode());
                        if (data.getCode() == 200) {
                            com.blankj.utilcode.util.ToastUtils.showShort(data.getMsg());
                        }
                        // Any reply, successful or not, clears getJf, so the timer no longer fires
                        // a reading reward. Errors leave it set.
                        getJf = false;
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qwe", "  发起请求文章积分  onError  " + e.toString());
                    }

                });
    }

    /**
     * Sends the user id, the start and end seconds and the article id. Every callback is empty, so
     * the result and any error are ignored.
     */
    private void ReadingHibit(String uid, String ctime, String etime, String post_id) {
        ReadMap.clear();
        ReadMap.put("uid", uid);
        ReadMap.put("ctime", ctime);
        ReadMap.put("etime", etime);
        ReadMap.put("post_id", post_id);
        RetrofitClient.addCommonParams(ReadMap);
        RetrofitClient.getService().recordStatistics(ReadMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareBean>() {


                    @Override
                    public void onNext(ShareBean data) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Turning off nested scrolling on these lists lets the outer NestedScrollView scroll the
        // whole page as one.
        mNewsList.setNestedScrollingEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The web view is resumed and paused along with the activity.
        detailsAgentweb.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailsAgentweb.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bus is registered only between onStart and onStop, so comment refresh events sent
        // while the page is stopped are not received.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop reports a span from activity creation to now, so a page stopped twice sends
        // two spans that overlap.
        endTiem = (System.currentTimeMillis() / 1000) + "";
        ReadingHibit(userid, startTiem, endTiem, newsId);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshCommend refresh) {
        // Only a true flag triggers the comments-only refresh.
        if (refresh.refreshCommend) {
            getNewsDetails(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends both RxBus subscriptions made in addListener so the handlers no longer run.
        subscriptions.unsubscribe();
        detailsAgentweb.destroy();
        // The null check covers an activity destroyed before addListener created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (details != null) {
            HistoryBean historyBean = new HistoryBean();
            // The history table is searched by post title, and a row is added only when none has
            // that title, so the first visit's data is kept.
            List<HistoryBean> historyBeans = DataSupport.where("post_title = ?", details.getPost_title()).find(HistoryBean.class);
            if (historyBeans.size() == 0) {
                historyBean.setDisplay_name(details.getDisplay_name());
                historyBean.setGuid(details.getGuid());
                historyBean.setWz_ID(details.getID());
                historyBean.setMeta_value(details.getMeta_value());
                historyBean.setUser_id(details.getUser_id());
                historyBean.setPost_title(details.getPost_title());
                // post_date is stored as a string of seconds, and the visit time is stored
                // separately as a Date.
                historyBean.setPost_date(details.getPost_date() + "");
                historyBean.setPublishDate(new Date());
                historyBean.setReading_count(details.getReading_count());
                historyBean.setImg(details.getImg());
                boolean result = historyBean.save();
                if (result) {
                    Log.d("save", "onDestroy: 保存成功");
                } else {
                    Log.d("save", "onDestroy: 保存失败");
                }
            }
        }
    }

    public class ImageJsBridge {
        private Context context;

        public ImageJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            // The tapped image's src goes to NewsImageActivity as the "img" extra.
            Intent intent = new Intent();
            intent.putExtra("img", img);
            intent.setClass(context, NewsImageActivity.class);
            context.startActivity(intent);
        }

    }

    //自定义全屏时样式
    static class FullscreenContainer extends FrameLayout {

        /**
         * The black background covers the article behind the video.
         */
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Consumes every touch, so none reaches the layout underneath while a video is full
            // screen.
            return true;
        }
    }

}
