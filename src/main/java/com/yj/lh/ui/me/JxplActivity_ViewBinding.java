/*
 * Binds JxplActivity's four view fields from a root view and sends back-arrow clicks to its
 * no-argument onViewClicked. The back view is kept so unbind can remove its listener, and unbind
 * nulls the target first and throws if called again.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;

public class JxplActivity_ViewBinding implements Unbinder {
  private JxplActivity target;

  private View viewHeadBack;

  @UiThread
  public JxplActivity_ViewBinding(final JxplActivity target, View source) {
    this.target = target;

    View view;
    target.zzwzTabRecycle = Utils.findRequiredViewAsType(source, R.id.jxpl_recycle, "field 'zzwzTabRecycle'", RecyclerView.class);
    target.zzwzFragmentSmart = Utils.findRequiredViewAsType(source, R.id.jxpl_smart, "field 'zzwzFragmentSmart'", SmartRefreshLayout.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'tvHeadBack' and method 'onViewClicked'");
    target.tvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'tvHeadBack'", ImageView.class);
    viewHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view v is not passed on.
        target.onViewClicked();
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JxplActivity target = this.target;
    // A second unbind meets a null target and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zzwzTabRecycle = null;
    target.zzwzFragmentSmart = null;
    target.tvHeadBack = null;
    target.tvHeadTitle = null;

    // The listener is detached through the kept view because target.tvHeadBack was just nulled.
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
  }
}
