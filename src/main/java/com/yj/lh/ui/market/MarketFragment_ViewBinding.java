/*
 * Connects MarketFragment's annotated fields and click handler to its inflated view. The
 * constructor looks up each view by id and stores it in the fragment's field. For the five header
 * containers it also installs a debouncing click listener that forwards to onViewClicked. It keeps
 * those five views in its own fields so that unbind can remove their listeners after clearing the
 * fragment's references. unbind can run only once; a second call throws.
 */
package com.yj.lh.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;

public class MarketFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as released.
   */
  private MarketFragment target;

  /**
   * Kept only so unbind can detach the click listeners once the fragment's fields are already
   * null.
   */
  private View hqBtllSzView;
  private View hqBtllBzView;
  private View hqBtllMcszView;
  private View hqBtllZxjgView;
  private View hqBtll24zdView;

  @UiThread
  public MarketFragment_ViewBinding(final MarketFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, quoting the field description, if the id is missing or the view has
    // another type.
    target.ivHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'ivHeadLogo'", ImageView.class);
    target.hqCboxSz = Utils.findRequiredViewAsType(source, R.id.hq_cbox_sz, "field 'hqCboxSz'", CheckBox.class);
    // Looks the view up once, casts it for the field and reuses the same instance for the
    // listener.
    view = Utils.findRequiredView(source, R.id.hq_btll_sz, "field 'hqBtllSz' and method 'onViewClicked'");
    target.hqBtllSz = Utils.castView(view, R.id.hq_btll_sz, "field 'hqBtllSz'", RelativeLayout.class);
    hqBtllSzView = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely on one just
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hqCboxBz = Utils.findRequiredViewAsType(source, R.id.hq_cbox_bz, "field 'hqCboxBz'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.hq_btll_bz, "field 'hqBtllBz' and method 'onViewClicked'");
    target.hqBtllBz = Utils.castView(view, R.id.hq_btll_bz, "field 'hqBtllBz'", RelativeLayout.class);
    hqBtllBzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hqImgMcsz = Utils.findRequiredViewAsType(source, R.id.hq_img_mcsz, "field 'hqImgMcsz'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hq_btll_mcsz, "field 'hqBtllMcsz' and method 'onViewClicked'");
    target.hqBtllMcsz = Utils.castView(view, R.id.hq_btll_mcsz, "field 'hqBtllMcsz'", LinearLayout.class);
    hqBtllMcszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hqImgZxjg = Utils.findRequiredViewAsType(source, R.id.hq_img_zxjg, "field 'hqImgZxjg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hq_btll_zxjg, "field 'hqBtllZxjg' and method 'onViewClicked'");
    target.hqBtllZxjg = Utils.castView(view, R.id.hq_btll_zxjg, "field 'hqBtllZxjg'", LinearLayout.class);
    hqBtllZxjgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hqImg24zd = Utils.findRequiredViewAsType(source, R.id.hq_img_24zd, "field 'hqImg24zd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hq_btll_24zd, "field 'hqBtll24zd' and method 'onViewClicked'");
    target.hqBtll24zd = Utils.castView(view, R.id.hq_btll_24zd, "field 'hqBtll24zd'", LinearLayout.class);
    hqBtll24zdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hqRecycle = Utils.findRequiredViewAsType(source, R.id.hq_recycle, "field 'hqRecycle'", RecyclerView.class);
    target.hqSmart = Utils.findRequiredViewAsType(source, R.id.hq_smart, "field 'hqSmart'", SmartRefreshLayout.class);
    target.hqRl = Utils.findRequiredViewAsType(source, R.id.hq_rl, "field 'hqRl'", RelativeLayout.class);
    target.lhElHead = Utils.findRequiredViewAsType(source, R.id.lh_el_head, "field 'lhElHead'", RelativeLayout.class);
    target.hqTextBz = Utils.findRequiredViewAsType(source, R.id.hq_text_bz, "field 'hqTextBz'", TextView.class);
    target.hqTextSz = Utils.findRequiredViewAsType(source, R.id.hq_text_sz, "field 'hqTextSz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    // target is nulled before anything else is cleared, so any repeated call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment holds no views after onDestroyView.
    target.ivHeadLogo = null;
    target.hqCboxSz = null;
    target.hqBtllSz = null;
    target.hqCboxBz = null;
    target.hqBtllBz = null;
    target.hqImgMcsz = null;
    target.hqBtllMcsz = null;
    target.hqImgZxjg = null;
    target.hqBtllZxjg = null;
    target.hqImg24zd = null;
    target.hqBtll24zd = null;
    target.hqRecycle = null;
    target.hqSmart = null;
    target.hqRl = null;
    target.lhElHead = null;
    target.hqTextBz = null;
    target.hqTextSz = null;

    // Listener removal uses the views kept here, since the fragment's fields were cleared above.
    hqBtllSzView.setOnClickListener(null);
    hqBtllSzView = null;
    hqBtllBzView.setOnClickListener(null);
    hqBtllBzView = null;
    hqBtllMcszView.setOnClickListener(null);
    hqBtllMcszView = null;
    hqBtllZxjgView.setOnClickListener(null);
    hqBtllZxjgView = null;
    hqBtll24zdView.setOnClickListener(null);
    hqBtll24zdView = null;
  }
}
