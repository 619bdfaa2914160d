/*
 * Connects CollectionActivity's annotated view fields to views found by ID in the inflated layout
 * and routes the four header views' clicks to its onViewClicked. The constructor must run after
 * the content view is set, since every lookup is required and throws when an ID is missing or the
 * view has the wrong type. unbind reverses the work by clearing the activity's fields and
 * detaching the click listeners, and may run only once.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

/**
 * Keeps the target and the four clickable header views so unbind can still reach those views after
 * the activity's fields are nulled.
 */
public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View headBackView;

  private View headTitleView;

  private View headLogoView;

  private View headRightView;

  /**
   * Runs on the UI thread; the description string given to each lookup is used in the exception
   * message when a view is missing or has the wrong type.
   */
  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // Header views are fetched as plain View first so the same reference can be cast into the
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    headBackView = view;
    // The debouncing listener filters rapid repeated clicks, then forwards the clicked view to
    // onViewClicked so its switch can tell the four views apart.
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
    // The remaining views have no click binding, so a single typed lookup per field is enough.
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'mLlCollection'", LinearLayout.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second call to unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mIvCollect = null;
    target.mRecyclerView = null;
    target.mLlCollection = null;
    target.mSwiperefresh = null;

    // Listeners are removed through the stored views because the activity's own fields were nulled
    // just above.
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
