/*
 * Connects GrowUpActivity's annotated fields to views found under a given root view, and routes
 * clicks on the back arrow and the mTvLogin label to its onViewClicked. The constructor fills
 * every field and keeps the two clickable views in their own fields so unbind can detach their
 * listeners later. unbind reverses all of it and may run only once per binding.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

public class GrowUpActivity_ViewBinding implements Unbinder {
  private GrowUpActivity target;

  private View viewHeadBack;

  private View viewLogin;

  @UiThread
  public GrowUpActivity_ViewBinding(final GrowUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method that needed it in that error; the view is kept in viewHeadBack
    // because unbind needs it after the target field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    viewHeadBack = view;
    // A DebouncingOnClickListener ignores a rapid repeat click, so a double tap on back does not
    // run finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    target.mIvHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWxN = Utils.findRequiredViewAsType(source, R.id.tv_wx_n, "field 'mTvWxN'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowUpActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind once; target is
    // cleared before the fields so the check still holds if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mTvLogin = null;
    target.mTvWxN = null;

    // Listeners are removed through the kept views rather than the target's fields, which were
    // nulled just above.
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
