/*
 * Used by StickyChatFragment through ButterKnife.bind in onCreateView and unbound in its
 * onDestroyView. The constructor looks up each of the eight views by ID in source and casts it to
 * its field's type. findRequiredViewAsType throws when an ID is absent or the type does not match,
 * and the quoted field name goes into that message. unbind clears target before the fields.
 */
package com.yj.lh.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;

/**
 * Sets StickyChatFragment's view fields from a layout and clears them again on unbind.
 */
public class StickyChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private StickyChatFragment target;

  @UiThread
  public StickyChatFragment_ViewBinding(StickyChatFragment target, View source) {
    this.target = target;

    target.mChatRecylerView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRecylerView'", RecyclerView.class);
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    target.mIvHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mHeaderTv1 = Utils.findRequiredViewAsType(source, R.id.header_tv1, "field 'mHeaderTv1'", TextView.class);
    target.mNewsFragmentSmart = Utils.findRequiredViewAsType(source, R.id.news_fragment_smart, "field 'mNewsFragmentSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickyChatFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.mChatRecylerView = null;
    target.mTvHeadBack = null;
    target.mTvHeadTitle = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mIvCollect = null;
    target.mHeaderTv1 = null;
    target.mNewsFragmentSmart = null;
  }
}
