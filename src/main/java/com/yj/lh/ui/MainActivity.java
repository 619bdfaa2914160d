/*
 * Runs the app's four-tab main screen: it shows one of four fragments at a time in a shared
 * container and records the visible tab in currentTab, which is saved and restored across
 * recreation. On startup it fetches the column list and syncs it into the stored category table,
 * fetches the opening ad and version data to build a queue of popup images, and asks for storage
 * and camera permissions. Launch extras can open a web page, a news item, the message screen or
 * the chat tab. RxBus carries events both ways: a "ymactivity"/"main" event switches to chat, and
 * category rewrites post "DbRefresh". Back must be pressed twice to leave, and destroying the
 * activity outside a configuration change ends the process.
 */
package com.yj.lh.ui;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.base.BaseCustomActivity;
import com.yj.lh.bean.app.AppGgDataBean;
import com.yj.lh.bean.me.UserInfo;
import com.yj.lh.bean.news.CategoryEntity;
import com.yj.lh.bean.news.ColumnBean;
import com.yj.lh.permission.PermissionRequester;
import com.yj.lh.receiver.LocalBroadcastHelper;
import com.yj.lh.receiver.StringUtils;
import com.yj.lh.statusbar.StatusBarUtil;
import com.yj.lh.ui.chat.ChatFragment;
import com.yj.lh.ui.market.MarketFragment;
import com.yj.lh.ui.me.MeFragment;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.ui.news.NewsFragment;
import com.yj.lh.util.AppUpdater;
import com.yj.lh.util.GsonHolder;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;
import com.yj.lh.web.AgentWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseCustomActivity {


    /**
     * Result of comparing the installed version name with the server's. The code treats -1 as
     * "update pending": the update entry is appended to the popup queue and tapping that last
     * entry downloads the package.
     */
    private int versionCompareResult;
    /**
     * Server require_update flag kept as text. Ordinary ads are queued ahead of the update entry
     * only when it is "0", and "1" hides the popup close button while the update entry is showing.
     */
    private String requireUpdate;
    private String newsId;
    private String activityName;
    public NewsFragment newsFragment;
    private Subscription columnSubscription;
    private List<LottieAnimationView> lottieViews;
    private List<TextView> tabTexts;
    public ChatFragment chatFragment;
    public MeFragment meFragment;
    public MarketFragment marketFragment;
    /**
     * Set by the first back press and cleared by a task posted two seconds later. A back press
     * while it is set finishes the activity.
     */
    private boolean exitPressed;
    private FragmentManager fragmentManager;
    private boolean switchingFragment = false;
    /**
     * Index in adWindows of the popup entry being shown. Only the close button advances it, so a
     * value at or past the size means the popup has been dismissed.
     */
    private int adIndex = 0;
    /**
     * Tag of the visible tab. The same string is the fragment tag in the manager and the value
     * written to the saved-state bundle.
     */
    private String currentTab = "NEWS_FRAGMENT";
    /**
     * Checked once in initView. If any of these is not granted, the whole array is requested
     * again, not only the missing ones.
     */
    private String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA

    };

    @BindView(R.id.framelayout_mains)
    FrameLayout mFramelayoutMains;
    @BindView(R.id.main_btlottie_news)
    LottieAnimationView mainBtlottieNews;
    @BindView(R.id.main_rl_news)
    RelativeLayout mainRlNews;
    @BindView(R.id.main_btlottie_kx)
    LottieAnimationView mainBtlottieKx;
    @BindView(R.id.main_rl_kx)
    RelativeLayout mainRlKx;
    @BindView(R.id.main_btlottie_market)
    LottieAnimationView mainBtlottieMarket;
    @BindView(R.id.main_rl_market)
    RelativeLayout mainRlMarket;
    @BindView(R.id.main_btlottie_wd)
    LottieAnimationView mainBtlottieWd;
    @BindView(R.id.main_rl_me)
    RelativeLayout mainRlMe;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.main_rl_mainnews)
    RelativeLayout mainRlMainnews;
    @BindView(R.id.main_tv_news)
    TextView mainTvNews;
    @BindView(R.id.main_tv_kx)
    TextView mainTvKx;
    @BindView(R.id.main_tv_market)
    TextView mainTvMarket;
    @BindView(R.id.main_tv_me)
    TextView mainTvMe;
    @BindView(R.id.main_img_ggtp)
    ImageView mainImgGgtp;
    @BindView(R.id.main_img_gggb)
    ImageView mainImgGggb;
    @BindView(R.id.main_rl_ggtc)
    RelativeLayout mainRlGgtc;

    /**
     * Scratch list rebuilt from each column response and compared position by position with
     * categories. Being static, it is shared by every instance of the activity.
     */
    private static List<CategoryEntity> newCategories = new ArrayList<>();
    /**
     * Stored category rows. They are loaded once when the class initializes and reloaded at the
     * start of each updateCategories call.
     */
    private static List<CategoryEntity> categories;

    private PermissionRequester permissionHelper;
    private Subscription openScreenSubscription;
    private rx.subscriptions.CompositeSubscription subscriptions;


    private MessageReceiver messageReceiver;
    /**
     * Popup queue in display order. Qualifying ads come first, then, when an update is pending,
     * one synthetic entry carrying the app_message image and link.
     */
    private List<AppGgDataBean.DataBean.AdvWindowBean> adWindows = new ArrayList<>();
    /**
     * Launch extras. A non-empty ymUrl is opened in the web activity, and isNeedToken decides
     * whether the stored token is appended to it first.
     */
    private String ymUrl = "";
    private String isNeedToken = "";
    private String tokenParam = "";

    static {
        // Runs once per process when the class is first used, so categories is filled before any
        // activity instance reads it.
        categories = DataSupport.findAll(CategoryEntity.class);
    }

    @Override
    public void initContentView() {
        // The no-title feature must be requested before setContentView, so these two calls cannot
        // be swapped.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBarColor(this);
        // Registers this instance application-wide; onDestroy clears it again.
        BaseApplication.setMainActivity(this);

        // Seeds the default market colour on first run, so showMarketFragment always finds a
        // stored value.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("MARKET_COLOR", "")))
            SPUtils.getInstance().put("MARKET_COLOR", "hzld");
        // The receiver registered here is unregistered in onDestroy.
        registerMessageReceiver();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The request runs asynchronously. Its result reaches updateCategories on the main thread
        // later, independent of the tab setup that follows.
        requestColumns();
        initTabs();
        fragmentManager = getBaseFragmentManager();
        String userInfo = SPUtils.getInstance().getString("yj.lh.user_Info_key", "");
        // After recreation, restoreState reuses the fragments the manager kept under their tags.
        // On a fresh start the default tab is shown 500 ms later from the main-thread queue.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchFragment(currentTab);
                }
            }, 500);
        }
        // The cached user JSON is parsed into the shared userInfo only when something is stored,
        // so a logged-out user leaves it untouched.
        if (!TextUtils.isEmpty(userInfo))
            BaseApplication.userInfo = GsonHolder.getGson().fromJson(userInfo, UserInfo.class);
        requestOpenScreenAd();
        checkPermissions(requiredPermissions);
        ymUrl = getIntent().getStringExtra("ymUrl");
        isNeedToken = getIntent().getStringExtra("isNeedToken");
        activityName = getIntent().getStringExtra("activity");
        newsId = getIntent().getStringExtra("newsid");
        Log.e("qwe", "  ymUrl  " + ymUrl + "  isNeedToken  " + isNeedToken+"  newsid  "+newsId);
        // Deep link: with isNeedToken equal to "true", the page opens only if a token is stored.
        // The token is appended as "&token=" when the URL already contains "?" and as "?token="
        // otherwise. Any other or missing isNeedToken value opens the URL unchanged.
        if (!TextUtils.isEmpty(ymUrl)) {
            if (!TextUtils.isEmpty(isNeedToken)) {
                if (isNeedToken.equals("true")) {
                    if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                        if (ymUrl.contains("?"))
                            tokenParam = "&token=";
                        else
                            tokenParam = "?token=";
                        startActivity(new Intent(this, AgentWebActivity.class).putExtra("h5_url",
                                ymUrl + tokenParam + SPUtils.getInstance().getString("token")));
                    }
                } else
                    startActivity(new Intent(this, AgentWebActivity.class).putExtra("h5_url", ymUrl));
            } else
                startActivity(new Intent(this, AgentWebActivity.class).putExtra("h5_url", ymUrl));
        }
        // A non-empty newsid takes precedence over the activity name and always opens the news
        // details screen.
        if (!TextUtils.isEmpty(activityName)) {
            Log.e("qwe", " 开启activi " + activityName);
            if (!TextUtils.isEmpty(newsId)) {
                startActivity(new Intent(this, NewsDetailsActivity.class).putExtra("news_id", newsId));
            } else {

                // The message screen is started by class name, and only when a token is stored;
                // without a token nothing opens.
                if (activityName.equals("com.yj.lh.ui.me.MsgActivity")) {
                    if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                        Intent intent = new Intent();
                        intent.setClassName(this, activityName);
                        startActivity(intent);
                    }
                } else if (activityName.equals("com.yj.lh.ui.MainActivity")) {
                    // Posted after the initial 500 ms tab switch with the same delay on the same
                    // looper, so it runs second and the chat tab ends up visible.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The guard skips the switch when chat is already showing, so the
                            // fragment is not hidden and re-shown and its tab animation does not
                            // replay.
                            if (!currentTab.equals("CHAT_FRAGMENT")) {
                                switchFragment("CHAT_FRAGMENT");
                                selectTab(mainBtlottieKx);
                            }
                        }
                    }, 500);
                }
            }
        }
        // Collects the RxBus subscription so onDestroy can end it. Otherwise the subscriber, which
        // references this activity, would keep receiving events after destruction.
        subscriptions = new rx.subscriptions.CompositeSubscription();
        subscriptions.add(RxBus.getInstance()
                .toObservable(NameValuePair.class)
                .subscribe(new Action1<NameValuePair>() {
                    @Override
                    public void call(NameValuePair nameValuePair) {
                        handleEvent(nameValuePair);
                    }

                    public void handleEvent(NameValuePair nameValuePair) {
                        // Only the exact pair name "ymactivity" with value "main" acts. It opens
                        // the chat tab after the same 500 ms delay used at startup.
                        if (nameValuePair.name.equals("ymactivity") && nameValuePair.value.equals("main")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!currentTab.equals("CHAT_FRAGMENT")) {
                                        switchFragment("CHAT_FRAGMENT");
                                        selectTab(mainBtlottieKx);
                                    }
                                }
                            }, 500);

                        }
                    }
                }));

    }

    @Override
    public void initPresenter() {

    }


    /**
     * Both lists are in tab order: news, chat, market, me. selectTab relies on a lottie view and
     * its label sharing the same index.
     */
    private void initTabs() {
        lottieViews = new ArrayList<>();
        tabTexts = new ArrayList<>();
        lottieViews.add(mainBtlottieNews);
        lottieViews.add(mainBtlottieKx);
        lottieViews.add(mainBtlottieMarket);
        lottieViews.add(mainBtlottieWd);
        // The news tab starts fully animated with dark text, which matches the default currentTab
        // of "NEWS_FRAGMENT".
        mainBtlottieNews.setProgress(1);
        tabTexts.add(mainTvNews);
        tabTexts.add(mainTvKx);
        tabTexts.add(mainTvMarket);
        tabTexts.add(mainTvMe);
        mainTvNews.setTextColor(getResources().getColor(R.color.gray_333));
        mainTvKx.setTextColor(getResources().getColor(R.color.colorTipText));
        mainTvMarket.setTextColor(getResources().getColor(R.color.colorTipText));
        mainTvMe.setTextColor(getResources().getColor(R.color.colorTipText));
    }

    /**
     * Errors are ignored, leaving the stored categories as they are. Each response goes to
     * handleColumnList on the main thread, because of observeOn.
     */
    private void requestColumns() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "columnList");
        RetrofitClient.addCommonParams(params);
        columnSubscription = RetrofitClient.getService()
                .getColumn(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ColumnBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ColumnBean columnBean) {
                        handleColumnList(columnBean);
                    }

                    public void handleColumnList(ColumnBean columnBean) {
                        // Only responses with code 200 touch the category table.
                        if (columnBean.getCode() == 200 && columnBean != null) {
                            List<ColumnBean.DataBean> datas = columnBean.getData();
                            updateCategories(datas);
                        }
                    }
                });
    }

    /**
     * Rows are written as a fixed first category keyed "news" at position 0, then each server
     * column at position i + 1. Every write ends with a "DbRefresh" post so listeners reload from
     * the table.
     */
    private void updateCategories(List<ColumnBean.DataBean> datas) {
        categories = DataSupport.findAll(CategoryEntity.class);
        Log.e("qwe", "  检查栏目是否有更新  " + categories.size());
        // An empty table is filled with every column visible and no comparison is made.
        if (categories.size() == 0) {
            DataSupport.deleteAll(CategoryEntity.class);
            new CategoryEntity(null, "最新", "news", 0, true).save();
            for (int i = 0; i < datas.size(); i++) {
                ColumnBean.DataBean data = datas.get(i);
                new CategoryEntity(null, data.getName(), data.getTerm_id(), i + 1, true).save();
            }
            RxBus.getInstance().post(new NameValuePair("DbRefresh", ""));
            Log.e("qwe", "  检查栏目更新  " + DataSupport.findAll(CategoryEntity.class).size());
        } else {
            // Builds the candidate list in the same shape as the stored rows, so positions line up
            // for the comparison below.
            newCategories.clear();
            newCategories.add(new CategoryEntity(null, "最新", "news", 0, true));
            for (int i = 0; i < datas.size(); i++) {
                ColumnBean.DataBean data = datas.get(i);
                CategoryEntity category = new CategoryEntity(null, data.getName(), data.getTerm_id(), i + 1, true);
                newCategories.add(category);
            }
            // Only count, name and key are compared; visibility and order are not. Example: stored
            // [news, A, B] against server [A, C] gives candidates [news, A, C]. The sizes match,
            // but position 2 differs, so the table is rewritten.
            boolean changed = newCategories.size() != categories.size();
            // The !changed test in the condition stops the loop at the first mismatch.
            for (int i = 0; !changed && i < categories.size(); i++) {
                changed = !newCategories.get(i).getName().equals(categories.get(i).getName())
                        || !newCategories.get(i).getKey().equals(categories.get(i).getKey());
            }
            if (changed) {
                DataSupport.deleteAll(CategoryEntity.class);
                new CategoryEntity(null, "最新", "news", 0, true).save();
                // The rewrite keeps a user's hidden columns by matching names against the previous
                // rows. A column whose key changed but whose name did not stays hidden, while a
                // renamed column becomes visible.
                for (int i = 0; i < datas.size(); i++) {
                    ColumnBean.DataBean data = datas.get(i);
                    // a column stays hidden if a stored column of the same name was hidden
                    boolean hidden = false;
                    for (CategoryEntity category : categories) {
                        if (data.getName().equals(category.getName()) && !category.isIshow()) {
                            hidden = true;
                            break;
                        }
                    }
                    new CategoryEntity(null, data.getName(), data.getTerm_id(), i + 1, !hidden).save();
                }
                // Posted only when the table was actually rewritten, so unchanged columns cause no
                // reload.
                RxBus.getInstance().post(new NameValuePair("DbRefresh", ""));
            }
        }
    }

    private void requestOpenScreenAd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "open_screen");
        RetrofitClient.addCommonParams(params);
        openScreenSubscription = RetrofitClient.getService()
                .getAppAd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppGgDataBean>() {
                    @Override
                    public void onCompleted() {
                        // Unsubscribes once the single response has been handled. onError only
                        // logs and leaves the subscription to end on its own.
                        cancelRequests();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qwe", "  main广告 onError  " + e.getMessage());
                    }

                    @Override
                    public void onNext(final AppGgDataBean dataBean) {
                        handleOpenScreenAd(dataBean);
                    }

                    public void handleOpenScreenAd(final AppGgDataBean dataBean) {
                        if (dataBean.getCode() == 200) {
                            // The id stored under "lastggid" is the first ad's id from the
                            // previous response. Ads with always_show 1 are always queued; the
                            // rest only when their id is greater. Example: stored 5 and ads with
                            // ids 7, 6, 5 queues 7 and 6, then stores 7, so the next launch queues
                            // none of them.
                            final int lastAdId = SPUtils.getInstance().getInt("lastggid");
                            String remoteVersion = dataBean.getData().getApp_message().getVersion();
                            String img_url = dataBean.getData().getApp_message().getImg_url();
                            String link_url = dataBean.getData().getApp_message().getLink_url();
                            requireUpdate = dataBean.getData().getApp_message().getRequire_update();
                            versionCompareResult = AppUpdater.compareVersion(BaseApplication.getVersionName(), remoteVersion);
                            Log.e("qwe", "  main比较版本  " + versionCompareResult);
                            final List<AppGgDataBean.DataBean.AdvWindowBean> advWindow = dataBean.getData().getAdv_window();
                            // When an update is pending, ordinary ads are queued only for a
                            // non-forced update ("0"). The update entry is appended last in either
                            // case, so a forced update queues that entry alone.
                            if (versionCompareResult == -1) {
                                if (advWindow.size() > 0) {
                                    int id = advWindow.get(0).getId();
                                    if (requireUpdate.equals("0")) {
                                        SPUtils.getInstance().put("lastggid", id);
                                        for (int i = 0; i < advWindow.size(); i++) {
                                            int adId = advWindow.get(i).getId();
                                            if (advWindow.get(i).getAlways_show() == 1) {
                                                adWindows.add(advWindow.get(i));
                                            } else {
                                                if (adId > lastAdId) {
                                                    adWindows.add(advWindow.get(i));
                                                }
                                            }
                                        }
                                    }
                                }
                                // The synthetic entry has no id. onViewClicked recognizes it only
                                // by being the last entry while versionCompareResult is -1.
                                AppGgDataBean.DataBean.AdvWindowBean update = new AppGgDataBean.DataBean.AdvWindowBean();
                                update.setImg_url(img_url);
                                update.setLink_url(link_url);
                                adWindows.add(update);
                            } else {
                                if (advWindow.size() > 0) {
                                    int id = advWindow.get(0).getId();
                                    SPUtils.getInstance().put("lastggid", id);
                                    for (int i = 0; i < advWindow.size(); i++) {
                                        int adId = advWindow.get(i).getId();
                                        if (advWindow.get(i).getAlways_show() == 1) {
                                            adWindows.add(advWindow.get(i));
                                        } else {
                                            if (adId > lastAdId) {
                                                adWindows.add(advWindow.get(i));
                                            }
                                        }

                                    }
                                }
                            }
                            // The first queued entry is shown with a one-second cross-fade. When
                            // that entry is the only one and the update is forced, the close
                            // button is hidden so the popup cannot be dismissed.
                            if (adWindows.size() > 0) {
                                mainRlGgtc.setVisibility(View.VISIBLE);
                                Glide.with(MainActivity.this)
                                        .load(adWindows.get(0).getImg_url())
                                        .crossFade(1000)
                                        .into(mainImgGgtp);
                                if (adWindows.size() == 1 && versionCompareResult == -1 && requireUpdate.equals("1")) {
                                    mainImgGggb.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Tab clicks on the tab already showing are ignored. Otherwise the tab animation starts before
     * the fragment switch.
     */
    @OnClick({R.id.main_rl_news, R.id.main_rl_kx, R.id.main_rl_market, R.id.main_rl_me, R.id.main_img_ggtp, R.id.main_img_gggb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_rl_news:
                if (!currentTab.equals("NEWS_FRAGMENT")) {
                    selectTab(mainBtlottieNews);
                    switchFragment("NEWS_FRAGMENT");
                }
                break;
            case R.id.main_rl_kx:
                if (!currentTab.equals("CHAT_FRAGMENT")) {
                    selectTab(mainBtlottieKx);
                    switchFragment("CHAT_FRAGMENT");
                }
                break;
            case R.id.main_rl_market:
                if (!currentTab.equals("MARKET_FRAGMENT")) {
                    selectTab(mainBtlottieMarket);
                    switchFragment("MARKET_FRAGMENT");
                }
                break;
            case R.id.main_rl_me:
                if (!currentTab.equals("ME_FRAGMENT")) {
                    selectTab(mainBtlottieWd);
                    switchFragment("ME_FRAGMENT");
                }
                break;
            case R.id.main_img_ggtp:
                // A tap on the last entry while an update is pending downloads the package,
                // passing the require flag along. Any other entry opens its link in the web
                // activity. Taps after dismissal do nothing because of the bounds check.
                if (adIndex < adWindows.size()) {
                    if (adIndex + 1 == adWindows.size() && versionCompareResult == -1) {
                        AppUpdater.downloadApk(this, adWindows.get(adIndex).getLink_url(), requireUpdate);
                    } else {
                        startActivity(new Intent(this, AgentWebActivity.class).putExtra("h5_url", adWindows.get(adIndex).getLink_url()));
                    }
                }
                break;
            case R.id.main_img_gggb:
                // The close button advances to the next entry, or hides the popup once the index
                // passes the end. If the newly shown entry is a forced update in last position,
                // the close button disappears.
                adIndex += 1;
                if (adIndex < adWindows.size()) {
                    Glide.with(this)
                            .load(adWindows.get(adIndex).getImg_url())
                            .crossFade(1000)
                            .into(mainImgGgtp);
                    if (adIndex + 1 == adWindows.size() && versionCompareResult == -1 && requireUpdate.equals("1")) {
                        mainImgGggb.setVisibility(View.GONE);
                    }
                } else {
                    mainRlGgtc.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only the chosen tab is animated and darkened at once. The others are reset to progress 0 and
     * the tip colour when that animation ends, so they stay highlighted until it finishes.
     */
    private void selectTab(LottieAnimationView view) {
        for (int i = 0; i < lottieViews.size(); i++) {
            // Declared final so the listener below can capture the index that was selected at
            // click time.
            final int selectedIndex;
            if (view == lottieViews.get(i)) {
                selectedIndex = i;
                view.playAnimation();
                tabTexts.get(selectedIndex).setTextColor(getResources().getColor(R.color.gray_333));
                view.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (int j = 0; j < lottieViews.size(); j++) {
                            if (j != selectedIndex) {
                                lottieViews.get(j).setProgress(0);
                                tabTexts.get(j).setTextColor(getResources().getColor(R.color.colorTipText));
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            }

        }
    }

    /**
     * Every existing fragment is hidden first, then the requested one is shown or created. An
     * unrecognized tag leaves all of them hidden but is still recorded as currentTab.
     */
    public void switchFragment(String showFragment) {
        hideAllFragments();
        switch (showFragment) {
            case "NEWS_FRAGMENT":
                showNewsFragment();
                break;
            case "CHAT_FRAGMENT":
                showChatFragment();
                break;
            case "MARKET_FRAGMENT":
                showMarketFragment();
                break;
            case "ME_FRAGMENT":
                showMeFragment();
                break;
        }
        currentTab = showFragment;
    }

    /**
     * Each fragment is created lazily on its first show and added under its tag, which is what
     * restoreState looks up; later shows only unhide it. Showing the me tab also posts a "change"
     * event every time.
     */
    private void showMeFragment() {
        if (meFragment == null) {
            meFragment = MeFragment.newInstance();
            addFragment(R.id.framelayout_mains, meFragment, "ME_FRAGMENT");
        } else {
            switchingFragment = true;
            getFragmentTransaction().show(meFragment).commit();
            switchingFragment = false;
        }
        RxBus.getInstance()
                .post(new NameValuePair("change", "change"));
    }

    private void showMarketFragment() {
        if (marketFragment == null) {
            marketFragment = MarketFragment.newInstance();
            addFragment(R.id.framelayout_mains, marketFragment, "MARKET_FRAGMENT");
        } else {
            switchingFragment = true;
            switchingFragment = false;
            getFragmentTransaction().show(marketFragment).commit();
        }
        // The stored market colour is pushed to the fragment on every show, so a colour changed
        // elsewhere takes effect when the tab reopens.
        String marketColor = SPUtils.getInstance().getString("MARKET_COLOR");
        marketFragment.setMarketColor(marketColor);
    }

    private void showChatFragment() {

        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance();
            addFragment(R.id.framelayout_mains, chatFragment, "CHAT_FRAGMENT");
        } else {
            switchingFragment = true;
            switchingFragment = false;
            getFragmentTransaction().show(chatFragment).commit();
        }
    }

    private void showNewsFragment() {
        if (newsFragment == null) {
            newsFragment = NewsFragment.newInstance("a", "b");
            addFragment(R.id.framelayout_mains, newsFragment, "NEWS_FRAGMENT");
        } else {
            switchingFragment = true;
            switchingFragment = false;
            getFragmentTransaction().show(newsFragment).commit();
        }
    }

    /**
     * Only fragments that have been created are hidden. Tabs never opened stay null until their
     * first show.
     */
    private void hideAllFragments() {
        if (newsFragment != null)
            hideFragment(newsFragment);
        if (chatFragment != null)
            hideFragment(chatFragment);
        if (marketFragment != null)
            hideFragment(marketFragment);
        if (meFragment != null)
            hideFragment(meFragment);
    }

    /**
     * The filter matches the single action string that MessageReceiver checks, and it is
     * registered through the local broadcast helper.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // The action is checked again before any extras are read. Any exception while
                // reading them is swallowed, so a malformed broadcast cannot crash the activity.
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String message = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + message + "\n");
                    if (!StringUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every back press. The first press only shows a toast and arms
        // exitPressed for 2000 ms; a second press inside that window finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPressed) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitPressed = true;
                new Handler().postDelayed(
                        () -> exitPressed = false, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An intent carrying TAG_EXIT true removes the "mode_key" preference and finishes this
            // activity. Any other new intent is ignored here.
            boolean shouldExit = intent.getBooleanExtra("TAG_EXIT", false);
            if (shouldExit) {
                SPUtils.getInstance().remove("mode_key", true);
                finish();
            }
        }
    }

    /**
     * fragmentManager must be assigned before this runs, which initView does just before calling
     * it. Tags that find nothing leave the field null, and switchFragment then creates that
     * fragment.
     */
    private void restoreState(Bundle savedInstanceState) {
        currentTab = savedInstanceState.getString("mCurrentIndex");
        switchingFragment = true;
        meFragment = (MeFragment) fragmentManager.findFragmentByTag("ME_FRAGMENT");
        newsFragment = (NewsFragment) fragmentManager.findFragmentByTag("NEWS_FRAGMENT");
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("CHAT_FRAGMENT");
        marketFragment = (MarketFragment) fragmentManager.findFragmentByTag("MARKET_FRAGMENT");
        switchFragment(currentTab);
    }

    /**
     * Returns true only when nothing is denied. Otherwise it logs each missing permission and
     * requests the full array through the helper.
     */
    private boolean checkPermissions(String[] permissions) {
        permissionHelper = new PermissionRequester(this);
        String[] deniedPermissions = permissionHelper.getDeniedPermissions(permissions);
        if (deniedPermissions.length == 0) {
            Log.e("qwe", "权限都申请了");
            return true;
        } else {
            for (String deniedPermission : deniedPermissions) {
                Log.e("qwe", deniedPermission + "  权限没有申请");
            }
            permissionHelper.requestPermissions(permissions);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 16 reloads the news fragment. newsFragment must already exist
        // when that result arrives.
        if (requestCode == 1 && resultCode == 16) {
            newsFragment.initView();
        }
    }

    /**
     * Called from the ad observer's onCompleted, so the finished ad request is released.
     */
    private void cancelRequests() {
        if (openScreenSubscription != null && !openScreenSubscription.isUnsubscribed())
            openScreenSubscription.unsubscribe();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onDestroy() {
        // Each fragment the manager holds is passed to a remove call on a fragment transaction
        // before the base teardown runs.
        List<Fragment> fragments = getBaseFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            getFragmentTransaction().remove(fragment);
        }
        super.onDestroy();
        subscriptions.unsubscribe();
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(messageReceiver);
        BaseApplication.setMainActivity(null);
        // Recreation for a configuration change stops here. Any other destroy exits the process
        // with System.exit(0), followed by killProcess on the current pid.
        if (isChangingConfigurations()) return;
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key restoreState reads, so the same tab reopens after recreation.
        outState.putString("mCurrentIndex", currentTab);
    }
}
