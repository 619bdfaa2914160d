/*
 * Binds UserFeedbackActivity's header, two input boxes with their containers, and submit button
 * from the inflated view. The back and submit buttons get debouncing listeners that forward to the
 * activity's onViewClicked(View), which tells them apart by id, and those two views are kept here
 * so unbind can remove their listeners. unbind clears all nine activity fields and may run only
 * once.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second call throw.
   */
  private UserFeedbackActivity target;

  private View viewTvHeadBack;

  private View viewBtnSubmit;

  /**
   * Must be called on the UI thread; each lookup under source throws with the quoted description
   * if its id is missing or has another type.
   */
  @UiThread
  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    viewTvHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    target.mIvHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    // The two input boxes are only bound; the activity reads their text when submit is pressed.
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    target.mLlInputContent = Utils.findRequiredViewAsType(source, R.id.ll_input_content, "field 'mLlInputContent'", LinearLayout.class);
    target.mEtLxfs = Utils.findRequiredViewAsType(source, R.id.et_lxfs, "field 'mEtLxfs'", EditText.class);
    target.mLlInputLxfs = Utils.findRequiredViewAsType(source, R.id.ll_input_lxfs, "field 'mLlInputLxfs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    // Debouncing collapses taps on submit that arrive in very quick succession into one call.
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
    UserFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mEtFeedback = null;
    target.mLlInputContent = null;
    target.mEtLxfs = null;
    target.mLlInputLxfs = null;
    target.mBtnSubmit = null;

    // Listeners go before the references so later taps cannot reach the cleared activity.
    viewTvHeadBack.setOnClickListener(null);
    viewTvHeadBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
