/*
 * Connects a MeFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields, and wires fourteen clickable views to the fragment's single
 * onViewClicked(View) handler. unbind reverses all of it. ButterKnife.bind finds this class
 * through the _ViewBinding suffix on the target's class name and returns it as the Unbinder. The
 * class keeps its own reference to every clickable view, because four of them have no matching
 * fragment field and their listeners could not be removed otherwise.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;
import com.zhouwei.mzbanner.MZBannerView;

import pl.droidsonroids.gif.GifImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets this to null, which also marks the binding as
   * spent.
   */
  private MeFragment target;

  /**
   * Saved so unbind can detach the listener attached in the constructor. The same holds for each
   * of the fourteen view fields here, one per clickable id.
   */
  private View viewTvHeadBack;

  private View viewIvSettingHead;

  private View viewIvSettingSignin;

  private View viewItemInviteFriends;

  private View viewItemOpinionFeedback;

  private View viewItemAboutUs;

  private View viewIvSettingLogin;

  private View viewItemCleanCache;

  private View viewLlGrowpuo;

  private View viewItemHqColor;

  private View viewRlbtMsg;

  private View viewRlbtSc;

  private View viewRlbtLs;

  private View viewRlbtGz;

  /**
   * Must run on the main thread because it touches views. Every lookup goes through
   * findRequiredView. If the layout lacks one of these ids, or holds it as another widget type,
   * binding fails right here with an exception whose text carries the description string, instead
   * of leaving a null field that fails later.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The description names both a field and the handler because this id serves both. The view is
    // found once and then cast, so one lookup feeds the field, the saved reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    viewTvHeadBack = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on in the next main-thread pass. A second tap on any of these views within the same pass is
    // dropped: tapping back and the settings head together yields only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler and passes itself, so the fragment has to
        // tell the source apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and cast in one call, with no listener and no saved reference.
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    target.mIvHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting_head, "field 'mIvSettingHead' and method 'onViewClicked'");
    target.mIvSettingHead = Utils.castView(view, R.id.iv_setting_head, "field 'mIvSettingHead'", ImageView.class);
    viewIvSettingHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSettingUsername = Utils.findRequiredViewAsType(source, R.id.iv_setting_username, "field 'mIvSettingUsername'", TextView.class);
    target.mIvSettingLabel = Utils.findRequiredViewAsType(source, R.id.iv_setting_label, "field 'mIvSettingLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting_signin, "field 'mIvSettingSignin' and method 'onViewClicked'");
    // Cast to GifImageView from the android-gif-drawable library, so the layout must declare that
    // widget for this id. A plain ImageView there makes castView throw.
    target.mIvSettingSignin = Utils.castView(view, R.id.iv_setting_signin, "field 'mIvSettingSignin'", GifImageView.class);
    viewIvSettingSignin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_invite_friends, "field 'mItemInviteFriends' and method 'onViewClicked'");
    target.mItemInviteFriends = Utils.castView(view, R.id.item_invite_friends, "field 'mItemInviteFriends'", RelativeLayout.class);
    viewItemInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_opinion_feedback, "field 'mItemOpinionFeedback' and method 'onViewClicked'");
    target.mItemOpinionFeedback = Utils.castView(view, R.id.item_opinion_feedback, "field 'mItemOpinionFeedback'", RelativeLayout.class);
    viewItemOpinionFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about_us, "field 'mItemAboutUs' and method 'onViewClicked'");
    target.mItemAboutUs = Utils.castView(view, R.id.item_about_us, "field 'mItemAboutUs'", RelativeLayout.class);
    viewItemAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNestedscrollviewNewsDetails = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_news_details, "field 'mNestedscrollviewNewsDetails'", NestedScrollView.class);
    target.mLlname = Utils.findRequiredViewAsType(source, R.id.llname, "field 'mLlname'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting_login, "field 'mIvSettingLogin' and method 'onViewClicked'");
    target.mIvSettingLogin = Utils.castView(view, R.id.iv_setting_login, "field 'mIvSettingLogin'", TextView.class);
    viewIvSettingLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clean_cache, "field 'mItemCleanCache' and method 'onViewClicked'");
    target.mItemCleanCache = Utils.castView(view, R.id.item_clean_cache, "field 'mItemCleanCache'", RelativeLayout.class);
    viewItemCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    // This id is cast to RelativeLayout, so castView throws if the layout declares another
    // container type for it.
    view = Utils.findRequiredView(source, R.id.ll_growpuo, "field 'mLlGrowpuo' and method 'onViewClicked'");
    target.mLlGrowpuo = Utils.castView(view, R.id.ll_growpuo, "field 'mLlGrowpuo'", RelativeLayout.class);
    viewLlGrowpuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mMeImgYqhy = Utils.findRequiredViewAsType(source, R.id.me_img_yqhy, "field 'mMeImgYqhy'", ImageView.class);
    target.mMeImgQlhc = Utils.findRequiredViewAsType(source, R.id.me_img_qlhc, "field 'mMeImgQlhc'", ImageView.class);
    target.mMeImgYjfk = Utils.findRequiredViewAsType(source, R.id.me_img_yjfk, "field 'mMeImgYjfk'", ImageView.class);
    target.mMeImgYhjlq = Utils.findRequiredViewAsType(source, R.id.me_img_yhjlq, "field 'mMeImgYhjlq'", ImageView.class);
    target.mMeImgGywm = Utils.findRequiredViewAsType(source, R.id.me_img_gywm, "field 'mMeImgGywm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_hq_color, "field 'itemHqColor' and method 'onViewClicked'");
    target.itemHqColor = Utils.castView(view, R.id.item_hq_color, "field 'itemHqColor'", RelativeLayout.class);
    viewItemHqColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSettingYqd = Utils.findRequiredViewAsType(source, R.id.iv_setting_yqd, "field 'ivSettingYqd'", GifImageView.class);
    target.mefragmentTvMsgnum = Utils.findRequiredViewAsType(source, R.id.mefragment_tv_msgnum, "field 'mefragmentTvMsgnum'", TextView.class);
    target.mefragmentTvLsnum = Utils.findRequiredViewAsType(source, R.id.mefragment_tv_lsnum, "field 'mefragmentTvLsnum'", TextView.class);
    target.mefragmentTvGznum = Utils.findRequiredViewAsType(source, R.id.mefragment_tv_gznum, "field 'mefragmentTvGznum'", TextView.class);
    target.mefragmentTvScnum = Utils.findRequiredViewAsType(source, R.id.mefragment_tv_scnum, "field 'mefragmentTvScnum'", TextView.class);
    target.mefragmentImgTishi = Utils.findRequiredViewAsType(source, R.id.mefragment_img_tishi, "field 'mefragmentImgTishi'", ImageView.class);
    // The banner is only stored here; nothing in this class configures it.
    target.fragmentMeMzbanner = Utils.findRequiredViewAsType(source, R.id.fragment_me_mzbanner, "field 'fragmentMeMzbanner'", MZBannerView.class);
    // From here on, four ids are bound for clicks only. The fragment has no field for them, so the
    // saved view is the only reference, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.mefragment_rlbt_sc, "method 'onViewClicked'");
    viewRlbtSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mefragment_rlbt_ls, "method 'onViewClicked'");
    viewRlbtLs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mefragment_rlbt_gz, "method 'onViewClicked'");
    viewRlbtGz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mefragment_rlbt_msg, "method 'onViewClicked'");
    viewRlbtMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Runs once. The target is cleared first, so a second call throws IllegalStateException instead
   * of nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 31 view fields on the fragment, so it holds no views from the old hierarchy after
    // unbinding.
    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mIvSettingHead = null;
    target.mIvSettingUsername = null;
    target.mIvSettingLabel = null;
    target.mIvSettingSignin = null;
    target.mItemInviteFriends = null;
    target.mItemOpinionFeedback = null;
    target.mItemAboutUs = null;
    target.mNestedscrollviewNewsDetails = null;
    target.mLlname = null;
    target.mIvSettingLogin = null;
    target.mItemCleanCache = null;
    target.mTvCache = null;
    target.mLlGrowpuo = null;
    target.mIvCollect = null;
    target.mMeImgYqhy = null;
    target.mMeImgQlhc = null;
    target.mMeImgYjfk = null;
    target.mMeImgYhjlq = null;
    target.mMeImgGywm = null;
    target.itemHqColor = null;
    target.ivSettingYqd = null;
    target.mefragmentTvMsgnum = null;
    target.mefragmentTvLsnum = null;
    target.mefragmentTvGznum = null;
    target.mefragmentTvScnum = null;
    target.mefragmentImgTishi = null;
    target.fragmentMeMzbanner = null;

    // Each listener captured the fragment as its final target, so removing it breaks the link from
    // the views back to the fragment. The saved references are the only way to reach the four
    // click-only views.
    viewTvHeadBack.setOnClickListener(null);
    viewTvHeadBack = null;
    viewIvSettingHead.setOnClickListener(null);
    viewIvSettingHead = null;
    viewIvSettingSignin.setOnClickListener(null);
    viewIvSettingSignin = null;
    viewItemInviteFriends.setOnClickListener(null);
    viewItemInviteFriends = null;
    viewItemOpinionFeedback.setOnClickListener(null);
    viewItemOpinionFeedback = null;
    viewItemAboutUs.setOnClickListener(null);
    viewItemAboutUs = null;
    viewIvSettingLogin.setOnClickListener(null);
    viewIvSettingLogin = null;
    viewItemCleanCache.setOnClickListener(null);
    viewItemCleanCache = null;
    viewLlGrowpuo.setOnClickListener(null);
    viewLlGrowpuo = null;
    viewItemHqColor.setOnClickListener(null);
    viewItemHqColor = null;
    viewRlbtSc.setOnClickListener(null);
    viewRlbtSc = null;
    viewRlbtLs.setOnClickListener(null);
    viewRlbtLs = null;
    viewRlbtGz.setOnClickListener(null);
    viewRlbtGz = null;
    viewRlbtMsg.setOnClickListener(null);
    viewRlbtMsg = null;
  }
}
