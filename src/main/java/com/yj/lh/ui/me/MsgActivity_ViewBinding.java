/*
 * Binds MsgActivity's back arrow, title, tab layout and pager by id, and routes back-arrow clicks
 * to the activity's no-argument onViewClicked. unbind clears those four fields, detaches the click
 * listener, and throws if called a second time.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  /**
   * Saved so unbind can remove the listener, which holds the activity through its captured target.
   */
  private View viewTvHeadBack;

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'tvHeadBack' and method 'onViewClicked'");
    target.tvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'tvHeadBack'", ImageView.class);
    viewTvHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view because only one id is clickable here.
        target.onViewClicked();
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.msgTablayout = Utils.findRequiredViewAsType(source, R.id.msg_tablayout, "field 'msgTablayout'", TabLayout.class);
    target.msgViewpager = Utils.findRequiredViewAsType(source, R.id.msg_viewpager, "field 'msgViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadBack = null;
    target.tvHeadTitle = null;
    target.msgTablayout = null;
    target.msgViewpager = null;

    viewTvHeadBack.setOnClickListener(null);
    viewTvHeadBack = null;
  }
}
