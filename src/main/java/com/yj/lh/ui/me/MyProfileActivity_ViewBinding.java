/*
 * Wires MyProfileActivity's views and click handling from an inflated view tree. The constructor
 * looks up eighteen views by id and stores them in the activity's fields. Twelve of them also get
 * a debouncing click listener that forwards to the activity's single onViewClicked(View), and
 * those twelve views are kept in private fields. unbind reverses this: it clears the activity's
 * fields, removes each kept listener and drops the references, and because it nulls target it can
 * run only once after the constructor.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;
import com.yj.lh.widget.item_view;

/**
 * Implements ButterKnife's Unbinder, so the holder of this binding keeps it and calls unbind when
 * the views are released.
 */
public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is what makes a second unbind throw.
   */
  private MyProfileActivity target;

  /**
   * Each view field below is kept only so unbind can detach its listener; the activity's own
   * fields are cleared separately.
   */
  private View viewTvHeadBack;

  private View viewProfileNicename;

  private View viewProfileSex;

  private View viewProfileBirthday;

  private View viewProfileAbs;

  private View viewProfilePhone;

  private View viewItemHeadImg;

  private View viewChangpassword;

  private View viewProfileWb;

  private View viewProfileLoginOut;

  private View viewProfileQq;

  private View viewProfileWx;

  /**
   * Must run on the UI thread; source is the root every id is searched under, and a missing id or
   * wrong view type makes the ButterKnife lookup throw with the quoted description in its message.
   */
  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    viewTvHeadBack = view;
    // The debouncing wrapper collapses taps that arrive in very quick succession into one call to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same method, which has to tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step and keep no private
    // reference here.
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    target.mIvHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_nicename, "field 'mProfileNicename' and method 'onViewClicked'");
    target.mProfileNicename = Utils.castView(view, R.id.profile_nicename, "field 'mProfileNicename'", item_view.class);
    viewProfileNicename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_sex, "field 'mProfileSex' and method 'onViewClicked'");
    target.mProfileSex = Utils.castView(view, R.id.profile_sex, "field 'mProfileSex'", item_view.class);
    viewProfileSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_birthday, "field 'mProfileBirthday' and method 'onViewClicked'");
    target.mProfileBirthday = Utils.castView(view, R.id.profile_birthday, "field 'mProfileBirthday'", item_view.class);
    viewProfileBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id profile_abs, the activity field mProfileAbstract and the private field viewProfileAbs
    // differ in name, so a search by one name will not find the others.
    view = Utils.findRequiredView(source, R.id.profile_abs, "field 'mProfileAbstract' and method 'onViewClicked'");
    target.mProfileAbstract = Utils.castView(view, R.id.profile_abs, "field 'mProfileAbstract'", item_view.class);
    viewProfileAbs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_phone, "field 'mProfilePhone' and method 'onViewClicked'");
    target.mProfilePhone = Utils.castView(view, R.id.profile_phone, "field 'mProfilePhone'", item_view.class);
    viewProfilePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mItemHeadText and mItemBottomMatch are plain lookups; among the head item's views only
    // mItemHeadImg takes clicks.
    target.mItemHeadText = Utils.findRequiredViewAsType(source, R.id.item_head_text, "field 'mItemHeadText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_head_img, "field 'mItemHeadImg' and method 'onViewClicked'");
    target.mItemHeadImg = Utils.castView(view, R.id.item_head_img, "field 'mItemHeadImg'", ImageView.class);
    viewItemHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemBottomMatch = Utils.findRequiredViewAsType(source, R.id.item_bottom_match, "field 'mItemBottomMatch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_wx, "field 'mProfileWx' and method 'onViewClicked'");
    target.mProfileWx = Utils.castView(view, R.id.profile_wx, "field 'mProfileWx'", item_view.class);
    viewProfileWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_qq, "field 'mProfileQq' and method 'onViewClicked'");
    target.mProfileQq = Utils.castView(view, R.id.profile_qq, "field 'mProfileQq'", item_view.class);
    viewProfileQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_wb, "field 'mProfileWb' and method 'onViewClicked'");
    target.mProfileWb = Utils.castView(view, R.id.profile_wb, "field 'mProfileWb'", item_view.class);
    viewProfileWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_login_out, "field 'mProfileLoginOut' and method 'onViewClicked'");
    target.mProfileLoginOut = Utils.castView(view, R.id.profile_login_out, "field 'mProfileLoginOut'", item_view.class);
    viewProfileLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changpassword, "field 'mChangpassword' and method 'onViewClicked'");
    target.mChangpassword = Utils.castView(view, R.id.changpassword, "field 'mChangpassword'", item_view.class);
    viewChangpassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll container is looked up last and only bound, with no listener.
    target.mNestedscrollviewNewsDetails = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_news_details, "field 'mNestedscrollviewNewsDetails'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second call finds target already null and throws, so the binding cannot be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen activity fields are nulled so the activity no longer holds the views after the
    // layout is released.
    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mProfileNicename = null;
    target.mProfileSex = null;
    target.mProfileBirthday = null;
    target.mProfileAbstract = null;
    target.mProfilePhone = null;
    target.mItemHeadText = null;
    target.mItemHeadImg = null;
    target.mItemBottomMatch = null;
    target.mProfileWx = null;
    target.mProfileQq = null;
    target.mProfileWb = null;
    target.mProfileLoginOut = null;
    target.mChangpassword = null;
    target.mNestedscrollviewNewsDetails = null;

    // Each listener is removed before its reference is dropped, so a tap after unbind no longer
    // reaches the activity; the order follows the constructor's.
    viewTvHeadBack.setOnClickListener(null);
    viewTvHeadBack = null;
    viewProfileNicename.setOnClickListener(null);
    viewProfileNicename = null;
    viewProfileSex.setOnClickListener(null);
    viewProfileSex = null;
    viewProfileBirthday.setOnClickListener(null);
    viewProfileBirthday = null;
    viewProfileAbs.setOnClickListener(null);
    viewProfileAbs = null;
    viewProfilePhone.setOnClickListener(null);
    viewProfilePhone = null;
    viewItemHeadImg.setOnClickListener(null);
    viewItemHeadImg = null;
    viewProfileWx.setOnClickListener(null);
    viewProfileWx = null;
    viewProfileQq.setOnClickListener(null);
    viewProfileQq = null;
    viewProfileWb.setOnClickListener(null);
    viewProfileWb = null;
    viewProfileLoginOut.setOnClickListener(null);
    viewProfileLoginOut = null;
    viewChangpassword.setOnClickListener(null);
    viewChangpassword = null;
  }
}
