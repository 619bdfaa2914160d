/*
 * Wires AboutActivity's views and clicks for ButterKnife. The constructor looks up each required
 * view under source, stores it in the activity's field and attaches debounced click listeners to
 * the back arrow and both copy buttons. Those three views are also kept here so that unbind can
 * detach their listeners after clearing the activity fields. Unbind can run only once per binding.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null as a sign that the bindings
   * were already cleared.
   */
  private AboutActivity target;

  private View headBackView;
  private View gghzButtonView;
  private View schzButtonView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a removed or renamed view
    // makes binding fail at once rather than later.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back arrow goes to the no-argument overload, which finishes the activity.
        target.onViewClicked();
      }
    });
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    target.mIvHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    target.mLogoAbout = Utils.findRequiredViewAsType(source, R.id.logo_about, "field 'mLogoAbout'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_bt_gghz, "field 'aboutBtGghz' and method 'onViewClicked'");
    target.aboutBtGghz = Utils.castView(view, R.id.about_bt_gghz, "field 'aboutBtGghz'", Button.class);
    gghzButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that the activity's switch can tell the two copy
        // buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_bt_schz, "field 'aboutBtSchz' and method 'onViewClicked'");
    target.aboutBtSchz = Utils.castView(view, R.id.about_bt_schz, "field 'aboutBtSchz'", Button.class);
    schzButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call fails here; clearing target right after marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mLogoAbout = null;
    target.tvVersion = null;
    target.aboutBtGghz = null;
    target.aboutBtSchz = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    headBackView.setOnClickListener(null);
    headBackView = null;
    gghzButtonView.setOnClickListener(null);
    gghzButtonView = null;
    schzButtonView.setOnClickListener(null);
    schzButtonView = null;
  }
}
