/*
 * Connects Msg_TzFragment's two view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id and casts the view, failing if a view is missing or has the
 * wrong type. unbind nulls both fields and may run only once; a second call throws.
 */
package com.yj.lh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;

public class Msg_TzFragment_ViewBinding implements Unbinder {
  private Msg_TzFragment target;

  @UiThread
  public Msg_TzFragment_ViewBinding(Msg_TzFragment target, View source) {
    this.target = target;

    target.zzwzTabRecycle = Utils.findRequiredViewAsType(source, R.id.zzwz_tab_recycle, "field 'zzwzTabRecycle'", RecyclerView.class);
    target.zzwzFragmentSmart = Utils.findRequiredViewAsType(source, R.id.zzwz_fragment_smart, "field 'zzwzFragmentSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Msg_TzFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zzwzTabRecycle = null;
    target.zzwzFragmentSmart = null;
  }
}
