/*
 * Binds the views of MeChangeHqColorActivity from the source view and routes clicks on the back
 * icon and both text options to the activity's onViewClicked. The constructor fills the target's
 * fields and keeps each clickable view, so unbind can later clear both the fields and the
 * listeners.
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

public class MeChangeHqColorActivity_ViewBinding implements Unbinder {
  private MeChangeHqColorActivity target;

  private View viewTvHeadBack;

  private View viewMeBttextHzld;

  private View viewMeBttextLzhd;

  @UiThread
  public MeChangeHqColorActivity_ViewBinding(final MeChangeHqColorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is absent from source, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'tvHeadBack' and method 'onViewClicked'");
    target.tvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'tvHeadBack'", ImageView.class);
    viewTvHeadBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then forwards the view to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_bttext_hzld, "field 'meBttextHzld' and method 'onViewClicked'");
    target.meBttextHzld = Utils.castView(view, R.id.me_bttext_hzld, "field 'meBttextHzld'", TextView.class);
    viewMeBttextHzld = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_bttext_lzhd, "field 'meBttextLzhd' and method 'onViewClicked'");
    target.meBttextLzhd = Utils.castView(view, R.id.me_bttext_lzhd, "field 'meBttextLzhd'", TextView.class);
    viewMeBttextLzhd = view;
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
    MeChangeHqColorActivity target = this.target;
    // Nulling target makes a second unbind call fail here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadBack = null;
    target.tvHeadTitle = null;
    target.meBttextHzld = null;
    target.meBttextLzhd = null;

    // Listeners are removed from the kept views so they no longer reach the released activity.
    viewTvHeadBack.setOnClickListener(null);
    viewTvHeadBack = null;
    viewMeBttextHzld.setOnClickListener(null);
    viewMeBttextHzld = null;
    viewMeBttextLzhd.setOnClickListener(null);
    viewMeBttextLzhd = null;
  }
}
