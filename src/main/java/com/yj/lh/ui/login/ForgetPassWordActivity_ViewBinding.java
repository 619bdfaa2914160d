/*
 * Connects ForgetPassWordActivity's fields to the views of its layout and sends clicks to its
 * onViewClicked. The constructor runs through ButterKnife.bind. It finds each id under source and
 * casts the view to the field's type. Eight views also get a debouncing click listener and are
 * kept in view* fields, while tv_ps and ed_ps1 are bound as plain inputs. unbind clears all ten
 * activity fields and removes the eight listeners, and it can run only once.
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

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind nulls it, and a null value means the binding is
   * already cleared.
   */
  private ForgetPassWordActivity target;

  /**
   * Each view* field keeps a clickable view only so unbind can remove its listener later.
   */
  private View viewEtPhoneCode;

  private View viewEtPhone;

  private View viewSendSms;

  private View viewLlPassword;

  private View viewLlPasswordTwo;

  private View viewLlPasswordNew;

  private View viewLogin;

  private View viewLoginCancel;

  /**
   * Must run on the UI thread. A missing id makes findRequiredView throw with the field and method
   * names in its message, so layout changes fail at bind time.
   */
  @UiThread
  public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_login_cancel, "field 'mIvLoginCancel' and method 'onViewClicked'");
    target.mIvLoginCancel = Utils.castView(view, R.id.iv_login_cancel, "field 'mIvLoginCancel'", ImageView.class);
    viewLoginCancel = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on; the activity chooses the action by its id.
        target.onViewClicked(v);
      }
    });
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
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownTextView.class);
    viewSendSms = view;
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
    view = Utils.findRequiredView(source, R.id.ll_password_two, "field 'mLlPasswordTwo' and method 'onViewClicked'");
    target.mLlPasswordTwo = Utils.castView(view, R.id.ll_password_two, "field 'mLlPasswordTwo'", RelativeLayout.class);
    viewLlPasswordTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password_new, "field 'mLlPasswordNew' and method 'onViewClicked'");
    target.mLlPasswordNew = Utils.castView(view, R.id.ll_password_new, "field 'mLlPasswordNew'", RelativeLayout.class);
    viewLlPasswordNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two password inputs are looked up and cast in one step and get no listener, so tapping
    // them never reaches onViewClicked.
    target.mTvPs = Utils.findRequiredViewAsType(source, R.id.tv_ps, "field 'mTvPs'", EditText.class);
    target.mEdPs1 = Utils.findRequiredViewAsType(source, R.id.ed_ps1, "field 'mEdPs1'", EditText.class);
  }

  /**
   * Calling it twice throws IllegalStateException, because the first call nulls target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what turns a repeat call into an exception instead of a second
    // clear.
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer references the views.
    target.mIvLoginCancel = null;
    target.mEtPhone = null;
    target.mEtPhoneCode = null;
    target.mTvSendSms = null;
    target.mLlPassword = null;
    target.mLlPasswordTwo = null;
    target.mLlPasswordNew = null;
    target.mTvLogin = null;
    target.mTvPs = null;
    target.mEdPs1 = null;

    // The listeners captured target, so detaching them removes the views' references back to the
    // activity.
    viewLoginCancel.setOnClickListener(null);
    viewLoginCancel = null;
    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewEtPhoneCode.setOnClickListener(null);
    viewEtPhoneCode = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewLlPassword.setOnClickListener(null);
    viewLlPassword = null;
    viewLlPasswordTwo.setOnClickListener(null);
    viewLlPasswordTwo = null;
    viewLlPasswordNew.setOnClickListener(null);
    viewLlPasswordNew = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
