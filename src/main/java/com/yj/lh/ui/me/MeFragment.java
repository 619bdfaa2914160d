/*
 * Shows the user-centre page: a banner carousel, a profile header with sign-in state, counts for
 * history, messages, follows and favourites, and a menu of actions. Data loads as a chain:
 * loadBanner fetches banners and, when a token is stored, calls loadMsgNum, whose success or error
 * calls loadUserInfo, which redraws the header through updateUserView. Counts from the message
 * request wait in fields until updateUserView shows them, and requestParams is shared and cleared
 * by each request. An RxBus "change" pair or a RefreshMeFragmentEvent restarts the chain from
 * loadMsgNum. onDestroyView releases the delayed banner task, the subscriptions and the view
 * bindings.
 */
package com.yj.lh.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.adapter.banner.BannerImageHolder;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.base.BaseFragment;
import com.yj.lh.bean.app.event.RefreshMeFragmentEvent;
import com.yj.lh.bean.me.BannerBean;
import com.yj.lh.bean.me.MeMsgNum;
import com.yj.lh.bean.me.UserInfo;
import com.yj.lh.bean.news.HistoryBean;
import com.yj.lh.ui.login.RegisterActivity;
import com.yj.lh.util.CacheUtils;
import com.yj.lh.util.GsonHolder;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;
import com.yj.lh.util.ShareHelper;
import com.yj.lh.web.AgentWebActivity;
import com.yj.lh.widget.round.AvatarTransform;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifImageView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MeFragment extends BaseFragment {
  public static final String TAG = "MeFragment";
  @BindView(R.id.item_hq_color)
  RelativeLayout itemHqColor;
  @BindView(R.id.iv_setting_yqd)
  GifImageView ivSettingYqd;
  @BindView(R.id.fragment_me_mzbanner)
  MZBannerView fragmentMeMzbanner;
  private UserInfo userInfo;
  private Subscription userInfoSubscription;
  private Subscription bannerSubscription;
  private Subscription msgSubscription;
  Unbinder butterKnifeUnbinder;
  @BindView(R.id.tv_head_back)
  ImageView mTvHeadBack;
  @BindView(R.id.iv_head_logo)
  ImageView mIvHeadLogo;
  @BindView(R.id.tv_head_title)
  TextView mTvHeadTitle;
  @BindView(R.id.iv_collect)
  ImageView mIvCollect;
  @BindView(R.id.iv_head_right)
  ImageView mIvHeadRight;
  @BindView(R.id.item_invite_friends)
  RelativeLayout mItemInviteFriends;
  @BindView(R.id.item_opinion_feedback)
  RelativeLayout mItemOpinionFeedback;
  @BindView(R.id.item_about_us)
  RelativeLayout mItemAboutUs;
  @BindView(R.id.item_clean_cache)
  RelativeLayout mItemCleanCache;
  @BindView(R.id.tv_cache)
  TextView mTvCache;
  @BindView(R.id.iv_setting_head)
  ImageView mIvSettingHead;
  @BindView(R.id.iv_setting_label)
  TextView mIvSettingLabel;
  @BindView(R.id.mefragment_img_tishi)
  ImageView mefragmentImgTishi;
  @BindView(R.id.iv_setting_signin)
  GifImageView mIvSettingSignin;
  @BindView(R.id.iv_setting_username)
  TextView mIvSettingUsername;
  @BindView(R.id.me_img_yhjlq)
  ImageView mMeImgYhjlq;
  @BindView(R.id.me_img_yqhy)
  ImageView mMeImgYqhy;
  @BindView(R.id.me_img_yjfk)
  ImageView mMeImgYjfk;
  @BindView(R.id.me_img_gywm)
  ImageView mMeImgGywm;
  @BindView(R.id.me_img_qlhc)
  ImageView mMeImgQlhc;
  @BindView(R.id.nestedscrollview_news_details)
  NestedScrollView mNestedscrollviewNewsDetails;
  @BindView(R.id.ll_growpuo)
  RelativeLayout mLlGrowpuo;
  @BindView(R.id.iv_setting_login)
  TextView mIvSettingLogin;
  @BindView(R.id.llname)
  LinearLayout mLlname;
  @BindView(R.id.mefragment_tv_lsnum)
  TextView mefragmentTvLsnum;
  @BindView(R.id.mefragment_tv_msgnum)
  TextView mefragmentTvMsgnum;
  @BindView(R.id.mefragment_tv_gznum)
  TextView mefragmentTvGznum;
  @BindView(R.id.mefragment_tv_scnum)
  TextView mefragmentTvScnum;
  /**
   * handleBanner fills bannerImages and bannerItems together, so index i in both refers to the
   * same banner; the carousel click position is used as an index into bannerItems.
   */
  private List<String> bannerImages = new ArrayList<>();
  private List<BannerBean.DataBean> bannerItems = new ArrayList<>();
  /**
   * Request map reused by loadMsgNum and loadUserInfo; each one clears it before filling it.
   */
  private HashMap<String, String> requestParams = new HashMap<String, String>();
  /**
   * Sum of the notice and message counts; it drives the message count text and the red dot.
   */
  private int totalMsgCount = 0;
  /**
   * Counts are kept as the server's strings and shown unchanged; they stay "0" until a count
   * response with code 200.
   */
  private String attentionNum = "0";
  private String collectNum = "0";
  private String signinUrl;
  /**
   * Set on every click of a login-gated banner to "?token=" or "&token=", depending on whether the
   * link already has a query.
   */
  private String tokenSeparator;
  private String noticeNum = "0";
  private String messageNum = "0";

  /**
   * Link of the last "mining" banner seen; when set, the sign-in button opens it instead of the
   * default page.
   */
  private String miningLinkUrl;
  /**
   * Runs the delayed initBanner; its pending callbacks are removed in onDestroyView.
   */
  private Handler bannerHandler = new Handler();
  private CompositeSubscription rxSubscriptions;

  public static MeFragment newInstance() {
    return new MeFragment();
  }

  @Override
  protected void managerArguments() {

  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_me;
  }

  @Override
  public void initView() {
    MobclickAgent.onEvent(getActivity(), "Me_MePage", "浏览");
    loadBanner();
    mIvHeadLogo.setVisibility(View.VISIBLE);
    // Computing the cache size may throw; the failure is only logged and the text keeps its layout
    // value.
    try {
      mTvCache.setText(CacheUtils.getTotalCacheSize(getActivity()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Builds the carousel after 500 ms whether or not the banner request has answered, using
    // whatever images have arrived so far, possibly none; a successful response calls initBanner
    // again with the filled list.
    bannerHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        initBanner();
      }
    }, 500);
    registerEvents();//订阅消息
  }

  /**
   * Sets the indicator drawables, the click rule and the pages, then starts auto-play; it can run
   * more than once and passes the same bannerImages list each time.
   */
  private void initBanner() {
    Log.e(TAG, "获取banner " + bannerImages.toString());
    fragmentMeMzbanner.setIndicatorRes(R.drawable.shape_banner_un, R.drawable.shape_banner_meyes);
    fragmentMeMzbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
      @Override
      public void onPageClick(View view, int position) {
        // Types "mining" and "needtoken" need both a stored token and a cached user; "other" opens
        // without a token; any other type does nothing on click.
        if (bannerItems.get(position).getType().equals("mining") || bannerItems.get(position).getType().equals("needtoken")) {
          if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token")) && !ObjectUtils.isEmpty(BaseApplication.userInfo)) {
            // A link such as page?id=1 becomes page?id=1&token=abc, while a plain page becomes
            // page?token=abc.
            if (bannerItems.get(position).getLink_url().contains("?")) {
              tokenSeparator = "&token=";
            } else {
              tokenSeparator = "?token=";
            }
            startActivity(new Intent(getActivity(), AgentWebActivity.class)
                    .putExtra("h5_url", bannerItems.get(position).getLink_url() + tokenSeparator + SPUtils.getInstance().getString("token")));
          } else {
            goToLogin();
          }
        } else if (bannerItems.get(position).getType().equals("other")) {
          startActivity(new Intent(getActivity(), AgentWebActivity.class)
                  .putExtra("h5_url", bannerItems.get(position).getLink_url()));
        }
      }
    });
    fragmentMeMzbanner.setPages(bannerImages, new MZHolderCreator() {
      @Override
      public MZViewHolder createViewHolder() {
        return new BannerImageHolder();
      }
    });
    fragmentMeMzbanner.start();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void registerEvents() {
    rxSubscriptions = new CompositeSubscription();
    // The raw Action1 receives each NameValuePair posted on RxBus; this subscription is held in
    // rxSubscriptions and released in onDestroyView.
    rxSubscriptions.add(RxBus.getInstance().toObservable(NameValuePair.class)
            .subscribe(new Action1() {
              @Override
              public void call(Object o) {
                handleEvent((NameValuePair) o);
              }

              public void handleEvent(NameValuePair pair) {
                String name = pair.name;
                // Only the "change" name is handled; it reloads the counts and then the user info,
                // and other names are ignored.
                switch (name) {
                  case "change":
                    loadMsgNum();
                    break;
                }
              }
            }));
    // Registration is needed for onRefreshMeFragmentEvent and is undone in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removing the pending runnable keeps initBanner from running against views that are about to
    // be unbound.
    bannerHandler.removeCallbacksAndMessages(null);
    rxSubscriptions.unsubscribe();
    unsubscribeAll();
    butterKnifeUnbinder.unbind();
  }

  /**
   * Requests the "user_center" banners plus the common parameters, then starts the message-count
   * step of the chain.
   */
  private void loadBanner() {

    HashMap mMap = new HashMap<String, String>();
    mMap.put("type", "user_center");
    RetrofitClient.addCommonParams(mMap);
    bannerSubscription = RetrofitClient.getService().getBanner(mMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BannerBean>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                Log.e(TAG, "获取banner " + e.getMessage());
                // Even when the banner request fails, a logged-in user still gets counts and
                // profile loaded.
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                  loadMsgNum();//加载消息数量
                }
              }

              @Override
              public void onNext(BannerBean bannerBean) {
                handleBanner(bannerBean);
              }

              public void handleBanner(BannerBean bannerBean) {
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
                  loadMsgNum();//加载消息数量
                }
                // A non-200 code leaves both lists untouched and skips initBanner; the delayed
                // call still builds an empty carousel.
                if (bannerBean.getCode() == 200) {
                  bannerItems.addAll(bannerBean.getData());
                  for (int i = 0; i < bannerBean.getData().size(); i++) {
                    bannerImages.add(bannerBean.getData().get(i).getImg_url());
                    //type类型判断是否是指定的活动，做出不一样的处理
                    if (bannerBean.getData().get(i).getType().equals("mining")) {
                      miningLinkUrl = bannerBean.getData().get(i).getLink_url();
                    }
                  }
                  initBanner();
                }
              }

            });

  }

  /**
   * Fetches the notice, message, follow and favourite counts for the stored token, then always
   * moves on to loadUserInfo.
   */
  private void loadMsgNum() {
    requestParams.clear();
    requestParams.put("token", SPUtils.getInstance().getString("token"));
    requestParams.put("type", "newMessageNum");
    requestParams.put("lastNoticeId", SPUtils.getInstance().getString("0"));
    RetrofitClient.addCommonParams(requestParams);
    // Only the parameter names are logged, not the token value.
    Log.e(TAG, "  requestMsg  " + requestParams.keySet().toString());

    msgSubscription = RetrofitClient.getService().getMessageCount(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<MeMsgNum>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                // On failure the header is still redrawn, using the counts already held in the
                // fields.
                loadUserInfo();//获取个人信息
              }

              @Override
              public void onNext(MeMsgNum msgNum) {
                handleMsgNum(msgNum);
              }

              public void handleMsgNum(final MeMsgNum msgNum) {
                // Called before the counts are assigned; since results are delivered on the main
                // thread, the user-info response is handled only after this method returns, so
                // updateUserView sees the new counts.
                loadUserInfo();//获取个人信息
                if (msgNum.getCode() == 200) {
                  noticeNum = msgNum.getData().getNoticeNum();//提醒数量
                  messageNum = msgNum.getData().getMessageNum();//评论数量
                  attentionNum = msgNum.getData().getAttentionNum();//关注数量
                  collectNum = msgNum.getData().getCollectNum();//收藏数量
                  Integer noticeCount = Integer.valueOf(noticeNum);
                  Integer messageCount = Integer.valueOf(messageNum);
                  // For example, noticeNum "3" and messageNum "2" give 5, which shows as "5" and
                  // makes the red dot visible.
                  totalMsgCount = noticeCount + messageCount;
                }
              }
            });
  }

  /**
   * Fetches the profile for the stored token and draws the header in either the logged-in or the
   * logged-out form.
   */
  private void loadUserInfo() {
    requestParams.clear();
    requestParams.put("token", SPUtils.getInstance().getString("token"));
    RetrofitClient.addCommonParams(requestParams);
    Log.e(TAG, "  getUserInfo  " + requestParams.keySet().toString());

    userInfoSubscription = RetrofitClient.getService().editInfo(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<UserInfo>() {
              @Override
              public void onCompleted() {
                // Completion ends the chain by releasing all three stored request subscriptions.
                MeFragment.this.unsubscribeAll();
              }

              @Override
              public void onError(Throwable e) {
                Log.e(TAG, "onError获取个人信息 " + e.toString());
                updateUserView(null);
              }

              @Override
              public void onNext(UserInfo userInfo) {
                handleUserInfo(userInfo);
              }

              public void handleUserInfo(UserInfo userInfo) {
                Log.e(TAG, "onNext获取个人信息 " + userInfo.getCode() + "  " + userInfo.getSign());
                if (userInfo.getCode() == 200) {
                  // A 200 response without a nickname is treated like a logged-out user.
                  if (userInfo.getNickname() == null) {
                    updateUserView(null);
                  } else {
                    // The user is cached both globally and as JSON in SPUtils; the global copy is
                    // what the login checks in the click handlers and the banner test.
                    BaseApplication.userInfo = userInfo;

                    SPUtils.getInstance().put("yj.lh.user_Info_key", GsonHolder.getGson().toJson(userInfo), true);

                    MeFragment.this.userInfo = userInfo;
                    updateUserView(MeFragment.this.userInfo);

                  }
                } else {
                  updateUserView(null);
                }
              }
            });
  }

  /**
   * A non-null user shows the name, intro, avatar and sign-in state; null shows the login prompt
   * and default avatar. Both forms refresh the four counts and the red dot from the fields and the
   * local history table.
   */
  public void updateUserView(UserInfo userInfo) {
    if (userInfo != null) {//登录
      mIvSettingLogin.setVisibility(View.GONE);
      mIvSettingUsername.setVisibility(View.VISIBLE);
      mIvSettingLabel.setVisibility(View.VISIBLE);

      mIvSettingUsername.setText(userInfo.getNickname());
      // An empty intro is replaced by a prompt asking the user to introduce themselves.
      mIvSettingLabel.setText(TextUtils.isEmpty(userInfo.getAbstract()) ? "简单的介绍一下自己吧!" : userInfo.getAbstract());

      Glide
              .with(getContext())
              .load(userInfo.getHeadimg())
              .centerCrop()
              .crossFade(1000)
              .bitmapTransform(new Transformation[]{new AvatarTransform(getActivity())})
              .error(R.drawable.common_icon_headportrait)
              .into(mIvSettingHead);

      //301 已签到
      if (301 == userInfo.getSign()) {
        mIvSettingSignin.setVisibility(View.GONE);
        ivSettingYqd.setVisibility(View.VISIBLE);
      } else {
        mIvSettingSignin.setVisibility(View.VISIBLE);
        ivSettingYqd.setVisibility(View.GONE);
      }

      // The history count comes from the HistoryBean rows stored locally, not from the server.
      List<HistoryBean> findAll = DataSupport.findAll(HistoryBean.class);
      mefragmentTvLsnum.setText(findAll.size() + "");
      mefragmentTvMsgnum.setText(totalMsgCount + "");
      mefragmentTvGznum.setText(attentionNum);
      mefragmentTvScnum.setText(collectNum);
      mefragmentImgTishi.setVisibility(totalMsgCount > 0 ? View.VISIBLE : View.GONE);
    } else {
      mIvSettingLogin.setVisibility(View.VISIBLE);
      mIvSettingUsername.setVisibility(View.GONE);
      mIvSettingLabel.setVisibility(View.GONE);
      // When logged out, the sign-in button always shows and the already-signed icon stays hidden.
      mIvSettingSignin.setVisibility(View.VISIBLE);
      ivSettingYqd.setVisibility(View.GONE);



      Glide
              .with(getContext())
              .load(R.drawable.common_icon_headportrait)
              .centerCrop()
              .crossFade(1000)
              .bitmapTransform(new Transformation[]{new AvatarTransform(getActivity())})
              .into(mIvSettingHead);

      List<HistoryBean> findAll = DataSupport.findAll(HistoryBean.class);
      mefragmentTvLsnum.setText(findAll.size() + "");
      mefragmentTvMsgnum.setText(totalMsgCount + "");
      mefragmentTvGznum.setText(attentionNum);
      mefragmentTvScnum.setText(collectNum);
      mefragmentImgTishi.setVisibility(totalMsgCount > 0 ? View.VISIBLE : View.GONE);
    }

  }

  /**
   * Each subscription is null-checked because its request may never have started, for example
   * msgSubscription when no token is stored.
   */
  private void unsubscribeAll() {
    if (userInfoSubscription != null && !userInfoSubscription.isUnsubscribed()) {
      userInfoSubscription.unsubscribe();
    }
    if (bannerSubscription != null && !bannerSubscription.isUnsubscribed()) {
      bannerSubscription.unsubscribe();
    }
    if (msgSubscription != null && !msgSubscription.isUnsubscribed()) {
      msgSubscription.unsubscribe();
    }
  }

  /**
   * One handler serves every bound item and dispatches by view id; most branches first log an
   * analytics event.
   */
  @OnClick({R.id.mefragment_rlbt_msg, R.id.mefragment_rlbt_ls, R.id.mefragment_rlbt_gz, R.id.mefragment_rlbt_sc, R.id.item_invite_friends, R.id.item_opinion_feedback, R.id.item_about_us, R.id.item_clean_cache,
          R.id.iv_setting_head, R.id.iv_setting_signin, R.id.iv_setting_login, R.id.ll_growpuo, R.id.item_hq_color, R.id.tv_head_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.item_clean_cache:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "清理缓存");
        // Clears the cache, then deletes local history and refreshes the cache size and history
        // count; a failure in those steps is only logged.
        CacheUtils.clearAllCache(getActivity());
        Toast.makeText(getActivity(), "缓存已清理", Toast.LENGTH_SHORT).show();
        try {
          DataSupport.deleteAll(HistoryBean.class);
          mTvCache.setText(CacheUtils.getTotalCacheSize(getActivity()));
          mefragmentTvLsnum.setText("0");
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.item_invite_friends:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "邀请好友");
        showInviteQr();

        break;
      case R.id.item_opinion_feedback:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "意见反馈");
        startActivity(new Intent(getActivity(), UserFeedbackActivity.class));
        break;
      case R.id.item_about_us:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "关于我们");
        startActivity(new Intent(getActivity(), AboutActivity.class));
        break;
      case R.id.iv_setting_head:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "点击头像");
        //编辑个人信息
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token")) && !ObjectUtils.isEmpty(BaseApplication.userInfo)) {
          startActivity(new Intent(getActivity(), MyProfileActivity.class));
        } else {
          goToLogin();
        }
        break;
      case R.id.iv_setting_signin:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "点击签到");
        //签到
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token")) && !ObjectUtils.isEmpty(BaseApplication.userInfo)) {
          Intent besign = new Intent(getActivity(), AgentWebActivity.class);
          // The default sign-in page lives under the API base URL; a mining banner link replaces
          // it, and the token is appended with "?" or "&" by the same rule as the banner links.
          signinUrl = RetrofitClient.getBaseUrl() + "wk-nn/index.html";
          if (!TextUtils.isEmpty(miningLinkUrl)) {
            signinUrl = miningLinkUrl;
          }
          besign.putExtra("h5_url",
                  signinUrl + (signinUrl.contains("?") ? "&token=" : "?token=") + SPUtils.getInstance().getString("token"));
          startActivity(besign);
        } else {
          goToLogin();
        }
        break;
      case R.id.iv_setting_login:
        //去登录
        goToLogin();
        break;
      case R.id.ll_growpuo://成长圈
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "用户交流群");
        startActivity(new Intent(getActivity(), GrowUpActivity.class));
        break;
      //历史跳转 关注跳转 收藏跳转
      case R.id.mefragment_rlbt_ls:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "点击历史");
        startActivity(new Intent(getActivity(), HistoryActivity.class));
        break;
      case R.id.mefragment_rlbt_msg:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "点击历史");
        // The stored count strings go to the message screen as its notice and comment numbers.
        startActivity(new Intent(getActivity(), MsgActivity.class)
                .putExtra("tznum", noticeNum)
                .putExtra("plnum", messageNum)
        );
        break;
      case R.id.mefragment_rlbt_gz:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "点击关注");
        // The follow list is opened for the user_id held in SPUtils; when logged out, the login
        // screen opens with the same extra that goToLogin uses.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token")) && !ObjectUtils.isEmpty(BaseApplication.userInfo)) {
          startActivity(new Intent(getActivity(), FollowActivity.class)
                  .putExtra("gzfsType", "attention")
                  .putExtra("zzyhId", SPUtils.getInstance().getString("user_id")));
        } else {
          startActivity(new Intent(getActivity(), RegisterActivity.class)
                  .putExtra("loginrefresh", "mefragment"));
        }
        break;
      case R.id.mefragment_rlbt_sc:
        MobclickAgent.onEvent(getActivity(), "Me_MePage", "点击收藏");
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token")) && !ObjectUtils.isEmpty(BaseApplication.userInfo)) {
          startActivity(new Intent(getActivity(), CollectionActivity.class));
        } else {
          startActivity(new Intent(getActivity(), RegisterActivity.class)
                  .putExtra("loginrefresh", "mefragment"));
        }
        break;
      case R.id.item_hq_color:
        startActivity(new Intent(getActivity(), MeChangeHqColorActivity.class));
        break;
    }
  }

  /**
   * The invite QR needs only a stored token, not a cached user; the share image is the QR endpoint
   * under the base URL with the token appended.
   */
  private void showInviteQr() {
    if (TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
      goToLogin();
    } else {
      ShareHelper.shareImage(getActivity(), RetrofitClient.getBaseUrl() + "qr_code.php?token="
              + SPUtils.getInstance().getString("token"));
    }
    Log.e(TAG, "https://www.newsapp.example/interface/qr_code.php");
  }

  /**
   * The "loginrefresh" extra tells the login screen that this fragment started it.
   */
  private void goToLogin() {
    startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("loginrefresh", "mefragment"));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration made in registerEvents.
    EventBus.getDefault().unregister(this);//注销Eventbus的事件
  }

  /**
   * Delivered on the main thread, so loadMsgNum can go on to update views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshMeFragmentEvent(RefreshMeFragmentEvent event) {
    loadMsgNum();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The unbinder is kept so onDestroyView can clear the bound views.
    butterKnifeUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(getActivity());
    //开始自动轮播
    fragmentMeMzbanner.start();
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(getActivity());
    //暂停轮播
    fragmentMeMzbanner.pause();
  }
}
