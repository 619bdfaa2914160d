/*
 * Fills UserAgreementActivity's eight view fields from a source layout and clears them again on
 * unbind; no listeners are attached.
 */
package com.yj.lh.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.lh.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private UserAgreementActivity target;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mHeadLyout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLyout'", RelativeLayout.class);
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mIvHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mProgressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are nulled; with no listeners attached, there is nothing to
    // detach from the views.
    target.mWebview = null;
    target.mHeadLyout = null;
    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadRight = null;
    target.mIvHeadLogo = null;
    target.mIvCollect = null;
    target.mProgressBar1 = null;
  }
}
