/*
 * Binds SplashActivity's ad image and skip label; the label gets a debouncing listener that calls
 * onViewClicked, and unbind clears both fields and the listener.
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

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewSplashText;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.splashImg = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splashImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.splash_text, "field 'splashText' and method 'onViewClicked'");
    target.splashText = Utils.castView(view, R.id.splash_text, "field 'splashText'", TextView.class);
    viewSplashText = view;
    // The skip handler takes no view argument because only this one view is wired to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImg = null;
    target.splashText = null;

    // Removing the listener means a tap after unbind no longer reaches the activity.
    viewSplashText.setOnClickListener(null);
    viewSplashText = null;
  }
}
