/*
 * Binds HistoryActivity's seven annotated view fields from a root view and attaches click
 * listeners to the four header views, all of which forward to onViewClicked. Each clickable view
 * is also kept in its own field so unbind can strip its listener after the target's fields are
 * nulled. unbind clears the target reference first and throws on a second call, so each binding is
 * released once.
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

import com.yj.lh.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View viewHeadBack;

  private View viewHeadTitle;

  private View viewHeadLogo;

  private View viewHeadRight;

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the given description in its message,
    // and castView then throws if the view found is not the declared type.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    viewHeadBack = view;
    // Each header view gets a debouncing listener that passes the clicked view through, so
    // onViewClicked can tell the four apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle' and method 'onViewClicked'");
    target.mTvHeadTitle = Utils.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    viewHeadTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_logo, "field 'mIvHeadLogo' and method 'onViewClicked'");
    target.mIvHeadLogo = Utils.castView(view, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    viewHeadLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'mIvHeadRight' and method 'onViewClicked'");
    target.mIvHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    viewHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three fields take no clicks, so each is found and cast in one step and needs no kept
    // view.
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RecyclerView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // After the first unbind target is null, so any further call throws here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mIvCollect = null;
    target.mRl = null;
    target.mLlHistory = null;

    // The kept views are used here because the target fields were nulled above; the listeners
    // capture target, so leaving them attached would keep the activity reachable from its views.
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
    viewHeadTitle.setOnClickListener(null);
    viewHeadTitle = null;
    viewHeadLogo.setOnClickListener(null);
    viewHeadLogo = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;
  }
}
