/*
 * Binds RegisterActivity's view fields to views found in a source layout and sends clicks on
 * eighteen of them to the activity's single onViewClicked(View), which must tell them apart by the
 * clicked view. The constructor does all lookups and listener wiring at once. unbind reverses it
 * by nulling the activity's twenty fields and detaching each listener. The private view fields
 * exist only so unbind can reach the views it wired. Construction must come before unbind, and
 * unbind may run only once.
 */
package com.yj.lh.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;
import com.yj.lh.widget.CountDownTextView;

/**
 * Holds the bound activity until unbind; a null value marks the bindings as cleared.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each of these eighteen fields keeps a view that received a click listener, so unbind can
   * detach it after it has already nulled the activity's own fields.
   */
  private View viewIvLoginCancel;

  private View viewEtPhonePwd;

  private View viewTvSendSms;

  private View viewLlPassword;

  private View viewTvLogin;

  private View viewTvRegister;

  private View viewLine;

  private View viewLl;

  private View viewTv;

  private View viewRl;

  private View viewLlWx;

  private View viewLlQq;

  private View viewLlWb;

  private View viewLlBottom;

  private View viewTvUserAgreement;

  private View viewTvInput;

  private View viewTvForgetpassword;

  private View viewTvLogin1;

  /**
   * Must run on the UI thread. Any id missing from source, or a view of the wrong class, makes the
   * Utils helpers throw with the quoted field description, so the layout must contain all twenty
   * ids.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows one pattern: find it, cast it into the activity field, keep it
    // in the matching private field, then attach a listener.
    view = Utils.findRequiredView(source, R.id.iv_login_cancel, "field 'mIvLoginCancel' and method 'onViewClicked'");
    target.mIvLoginCancel = Utils.castView(view, R.id.iv_login_cancel, "field 'mIvLoginCancel'", ImageView.class);
    viewIvLoginCancel = view;
    // DebouncingOnClickListener drops further clicks on every view wired with it until a re-enable
    // it posts to the main thread has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so the view keeps the
        // activity reachable until unbind clears the listener.
        target.onViewClicked(v);
      }
    });
    // mEtPhone gets no listener, so it is found and typed in one call and needs no private field.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_phone_pwd, "field 'mEtPhonePwd' and method 'onViewClicked'");
    target.mEtPhonePwd = Utils.castView(view, R.id.et_phone_pwd, "field 'mEtPhonePwd'", EditText.class);
    viewEtPhonePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout's tv_send_sms must be a CountDownTextView, or the cast throws.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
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
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLine is stored as a plain View, so no class is checked for it.
    view = Utils.findRequiredView(source, R.id.line, "field 'mLine' and method 'onViewClicked'");
    target.mLine = view;
    viewLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredView returns the first match for an id, so these short ids must each be unique
    // in the layout to bind the intended view.
    view = Utils.findRequiredView(source, R.id.ll, "field 'mLl' and method 'onViewClicked'");
    target.mLl = Utils.castView(view, R.id.ll, "field 'mLl'", RelativeLayout.class);
    viewLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv, "field 'mTv' and method 'onViewClicked'");
    target.mTv = Utils.castView(view, R.id.tv, "field 'mTv'", TextView.class);
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "field 'mRl' and method 'onViewClicked'");
    target.mRl = Utils.castView(view, R.id.rl, "field 'mRl'", RelativeLayout.class);
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_wx, ll_qq and ll_wb are wired identically; onViewClicked can distinguish them only by
    // view id.
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onViewClicked'");
    target.mLlWx = Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'mLlQq' and method 'onViewClicked'");
    target.mLlQq = Utils.castView(view, R.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
    viewLlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wb, "field 'mLlWb' and method 'onViewClicked'");
    target.mLlWb = Utils.castView(view, R.id.ll_wb, "field 'mLlWb'", LinearLayout.class);
    viewLlWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
    target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    viewLlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'mTvInput' and method 'onViewClicked'");
    // The tv_input element must be a LinearLayout for this cast to pass, whatever its id prefix
    // suggests.
    target.mTvInput = Utils.castView(view, R.id.tv_input, "field 'mTvInput'", LinearLayout.class);
    viewTvInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpassword, "field 'mTvForgetpassword' and method 'onViewClicked'");
    target.mTvForgetpassword = Utils.castView(view, R.id.tv_forgetpassword, "field 'mTvForgetpassword'", TextView.class);
    viewTvForgetpassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login1, "field 'mTvLogin1' and method 'onViewClicked'");
    target.mTvLogin1 = Utils.castView(view, R.id.tv_login1, "field 'mTvLogin1'", TextView.class);
    viewTvLogin1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // regiestRl is bound last and without a listener, like mEtPhone.
    target.regiestRl = Utils.findRequiredViewAsType(source, R.id.regiest_rl, "field 'regiestRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so a second call finds null and throws
    // instead of clearing twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these twenty fields are nulled, later use of them in the activity fails with a
    // NullPointerException rather than reaching views that are no longer bound.
    target.mIvLoginCancel = null;
    target.mEtPhone = null;
    target.mEtPhonePwd = null;
    target.mTvSendSms = null;
    target.mLlPassword = null;
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.mLine = null;
    target.mLl = null;
    target.mTv = null;
    target.mRl = null;
    target.mLlWx = null;
    target.mLlQq = null;
    target.mLlWb = null;
    target.mLlBottom = null;
    target.mTvUserAgreement = null;
    target.mTvInput = null;
    target.mTvForgetpassword = null;
    target.mTvLogin1 = null;
    target.regiestRl = null;

    // Removing each listener drops the view's path back to the activity through the anonymous
    // listener. This step assumes construction finished, so that all eighteen fields are non-null.
    viewIvLoginCancel.setOnClickListener(null);
    viewIvLoginCancel = null;
    viewEtPhonePwd.setOnClickListener(null);
    viewEtPhonePwd = null;
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;
    viewLlPassword.setOnClickListener(null);
    viewLlPassword = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewLine.setOnClickListener(null);
    viewLine = null;
    viewLl.setOnClickListener(null);
    viewLl = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewRl.setOnClickListener(null);
    viewRl = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlQq.setOnClickListener(null);
    viewLlQq = null;
    viewLlWb.setOnClickListener(null);
    viewLlWb = null;
    viewLlBottom.setOnClickListener(null);
    viewLlBottom = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvInput.setOnClickListener(null);
    viewTvInput = null;
    viewTvForgetpassword.setOnClickListener(null);
    viewTvForgetpassword = null;
    // Last of the eighteen pairs; any new clickable binding needs a matching pair here, or its
    // listener keeps the activity reachable.
    viewTvLogin1.setOnClickListener(null);
    viewTvLogin1 = null;
  }
}
