/*
 * Connects QuickLoginActivity's layout to its fields and its click handler. The constructor looks
 * up six views by id in the given source, casts each one to its field's type and stores it on the
 * target. It also routes each view's clicks to target.onViewClicked through a debouncing listener.
 * It keeps its own reference to each view so that unbind can detach those listeners later. unbind
 * clears the target's fields and listeners and may run only once.
 */
package com.yj.lh.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;
import com.yj.lh.widget.CountDownTextView;

public class QuickLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private QuickLoginActivity target;

  private View viewIvLoginCancel;
  private View viewEtPhone;
  private View viewEtPhoneCode;
  private View viewTvSendSms;
  private View viewLlPassword;
  private View viewTvLogin;

  /**
   * findRequiredView fails with the given description when an id is missing from source. castView
   * fails when the view is not of the named class. The layout and the field types must therefore
   * agree.
   */
  @UiThread
  public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_login_cancel, "field 'mIvLoginCancel' and method 'onViewClicked'");
    target.mIvLoginCancel = Utils.castView(view, R.id.iv_login_cancel, "field 'mIvLoginCancel'", ImageView.class);
    viewIvLoginCancel = view;
    // DebouncingOnClickListener ignores further clicks, across all such listeners, until the main
    // thread has posted after the first one. A double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The phone and code edit boxes are routed to onViewClicked too, so that handler sees taps on
    // them as well as on the buttons.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onViewClicked'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    viewEtPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_code, "field 'mEtPhoneCode' and method 'onViewClicked'");
    target.mEtPhoneCode = Utils.castView(view, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
    viewEtPhoneCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    // Cast to CountDownTextView, so the layout must declare that widget class for this id.
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownTextView.class);
    viewTvSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "field 'mLlPassword' and method 'onViewClicked'");
    target.mLlPassword = Utils.castView(view, R.id.ll_password, "field 'mLlPassword'", RelativeLayout.class);
    viewLlPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field set to null first. The fields below are then
    // cleared on the captured activity, and a second call finds null and throws.
    QuickLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLoginCancel = null;
    target.mEtPhone = null;
    target.mEtPhoneCode = null;
    target.mTvSendSms = null;
    target.mLlPassword = null;
    target.mTvLogin = null;

    // Listeners are removed through the views held here, not through the target's fields, which
    // have just been set to null.
    viewIvLoginCancel.setOnClickListener(null);
    viewIvLoginCancel = null;
    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewEtPhoneCode.setOnClickListener(null);
    viewEtPhoneCode = null;
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;
    viewLlPassword.setOnClickListener(null);
    viewLlPassword = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
