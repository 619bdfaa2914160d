/*
 * Connects FollowActivity's annotated view fields to views found by ID in the inflated layout and
 * forwards clicks on the four header views to its onViewClicked. Each lookup is required, so
 * construction must come after the content view is set and throws if an ID is absent or the view's
 * type does not match. unbind clears the activity's view fields, detaches the header listeners
 * through its own stored references and refuses a second call.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;

/**
 * Stores the target plus the four clickable header views, which unbind needs after the activity's
 * fields are cleared.
 */
public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  private View headBackView;

  private View headTitleView;

  private View headLogoView;

  private View headRightView;

  /**
   * Runs on the UI thread; each description string names the field and method in the exception
   * raised when a lookup fails.
   */
  @UiThread
  public FollowActivity_ViewBinding(final FollowActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so one reference serves both the cast into the field and the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    headBackView = view;
    // Rapid repeated clicks are filtered before the clicked view is passed to onViewClicked, whose
    // switch tells the header views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle' and method 'onViewClicked'");
    target.mTvHeadTitle = Utils.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    headTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_logo, "field 'mIvHeadLogo' and method 'onViewClicked'");
    target.mIvHeadLogo = Utils.castView(view, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    headLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'mIvHeadRight' and method 'onViewClicked'");
    target.mIvHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views have no click handler, so one typed lookup per field suffices.
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RecyclerView.class);
    target.mLlFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'mLlFollow'", LinearLayout.class);
    target.gzfsSmart = Utils.findRequiredViewAsType(source, R.id.gzfs_smart, "field 'gzfsSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowActivity target = this.target;
    // Guards against a second unbind; target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mIvCollect = null;
    target.mRl = null;
    target.mLlFollow = null;
    target.gzfsSmart = null;

    // Listeners are removed through the stored views because the activity's fields were just set
    // to null.
    headBackView.setOnClickListener(null);
    headBackView = null;
    headTitleView.setOnClickListener(null);
    headTitleView = null;
    headLogoView.setOnClickListener(null);
    headLogoView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;
  }
}
