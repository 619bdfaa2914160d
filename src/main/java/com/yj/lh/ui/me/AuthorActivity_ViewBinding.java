/*
 * Connects AuthorActivity's annotated fields and click handler to the views of a given root view.
 * The constructor finds each required view by id, casts it to the field's type and stores it in
 * the activity; the four clickable views get debouncing listeners that call onViewClicked. The
 * clickable views are kept in fields so that unbind can remove their listeners after clearing the
 * activity's view fields.
 */
package com.yj.lh.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;
import com.yj.lh.widget.CircleImageView;

/**
 * Holds the activity until unbind, which is allowed once.
 */
public class AuthorActivity_ViewBinding implements Unbinder {
  private AuthorActivity target;

  /**
   * Clickable views are kept here because unbind needs them to detach listeners after the
   * activity's own fields are nulled.
   */
  private View viewTvFocus;

  private View viewZuozheNumGuanzhu;

  private View viewZuozheNumFensi;

  private View viewZuozheNumLiulan;

  @UiThread
  public AuthorActivity_ViewBinding(final AuthorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // with the field name in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mIvSettingHead = Utils.findRequiredViewAsType(source, R.id.iv_setting_head, "field 'mIvSettingHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    // tv_focus is both a bound field and a click target, so the view is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'mTvFocus' and method 'onViewClicked'");
    target.mTvFocus = Utils.castView(view, R.id.tv_focus, "field 'mTvFocus'", ImageView.class);
    viewTvFocus = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous click has been
    // handled, so a double tap does not send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWz = Utils.findRequiredViewAsType(source, R.id.tv_wz, "field 'mTvWz'", TextView.class);
    target.mTvLl = Utils.findRequiredViewAsType(source, R.id.tv_ll, "field 'mTvLl'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.zuozheAppbar = Utils.findRequiredViewAsType(source, R.id.zuozhe_appbar, "field 'zuozheAppbar'", AppBarLayout.class);
    target.tvHeadBack = Utils.findRequiredViewAsType(source, R.id.tv_head_back, "field 'tvHeadBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.zuozheTablayout = Utils.findRequiredViewAsType(source, R.id.zuozhe_tablayout, "field 'zuozheTablayout'", TabLayout.class);
    target.zuozheViewpager = Utils.findRequiredViewAsType(source, R.id.zuozhe_viewpager, "field 'zuozheViewpager'", ViewPager.class);
    target.zuozheTvLlpl = Utils.findRequiredViewAsType(source, R.id.zuozhe_tv_llpl, "field 'zuozheTvLlpl'", TextView.class);
    target.zuozheRlTab = Utils.findRequiredViewAsType(source, R.id.zuozhe_rl_tab, "field 'zuozheRlTab'", RelativeLayout.class);
    // The counter views are click targets only and have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.zuozhe_num_guanzhu, "method 'onViewClicked'");
    viewZuozheNumGuanzhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhe_num_fensi, "method 'onViewClicked'");
    viewZuozheNumFensi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuozhe_num_liulan, "method 'onViewClicked'");
    viewZuozheNumLiulan = view;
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
    AuthorActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above fails on any later call.
    this.target = null;

    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mIvSettingHead = null;
    target.mTvName = null;
    target.mTvTag = null;
    target.mTvFocus = null;
    target.mTvWz = null;
    target.mTvLl = null;
    target.mTvFans = null;
    target.zuozheAppbar = null;
    target.tvHeadBack = null;
    target.tvHeadTitle = null;
    target.zuozheTablayout = null;
    target.zuozheViewpager = null;
    target.zuozheTvLlpl = null;
    target.zuozheRlTab = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    viewTvFocus.setOnClickListener(null);
    viewTvFocus = null;
    viewZuozheNumGuanzhu.setOnClickListener(null);
    viewZuozheNumGuanzhu = null;
    viewZuozheNumFensi.setOnClickListener(null);
    viewZuozheNumFensi = null;
    viewZuozheNumLiulan.setOnClickListener(null);
    viewZuozheNumLiulan = null;
  }
}
