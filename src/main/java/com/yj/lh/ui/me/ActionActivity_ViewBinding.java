/*
 * Binds ActionActivity's views for ButterKnife. The constructor finds each required view under
 * source, casts it into the activity's field and routes clicks on the photo, btn, back and submit
 * views to onViewClicked(View). Those four views are kept in fields so that unbind can remove
 * their listeners after nulling every activity field. Unbind works once and throws on a second
 * call.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

public class ActionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private ActionActivity target;

  private View photoView;
  private View btnView;
  private View backView;
  private View submitView;

  @UiThread
  public ActionActivity_ViewBinding(final ActionActivity target, View source) {
    this.target = target;

    View view;
    // Views without a handler use findRequiredViewAsType, which looks up and casts in one step.
    // Views with a handler are found first so that the same View can get its listener.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'mLlContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    photoView = view;
    // All four listeners call the same onViewClicked(View), whose switch on the view id picks the
    // action. ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mTxt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'mTxt1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedscrollviewNewsDetails = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_news_details, "field 'mNestedscrollviewNewsDetails'", NestedScrollView.class);
    // Binding this view is what makes a tap on submit start the validation and upload flow in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionActivity target = this.target;
    // A second unbind throws here instead of failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mIvPhoto = null;
    target.mBtn = null;
    target.mEditPhone = null;
    target.mTxt1 = null;
    target.mTvBack = null;
    target.mNestedscrollviewNewsDetails = null;
    target.mTvSubmit = null;

    // Each listener is cleared before its reference is dropped, so the views stop holding
    // listeners that capture the activity.
    photoView.setOnClickListener(null);
    photoView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
