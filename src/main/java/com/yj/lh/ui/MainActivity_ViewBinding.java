/*
 * Connects a MainActivity to its inflated layout by looking up each view by resource id in the
 * source view and storing it in the activity's fields. Six of those views also get a debounced
 * click listener that forwards to the activity's single onViewClicked handler, and the binder
 * keeps its own reference to each of them. The constructor must run once before unbind, and unbind
 * may run only once. After that, the activity's view fields are null and the click listeners are
 * detached.
 */
package com.yj.lh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.yj.lh.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * These references outlive the activity's own fields during unbind, so listeners can still be
   * removed after those fields are nulled.
   */
  private View mainImgGgtpView;
  private View mainImgGggbView;
  private View mainRlNewsView;
  private View mainRlKxView;
  private View mainRlMarketView;
  private View mainRlMeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the layout must contain
    // every view referenced here.
    target.mFramelayoutMains = Utils
        .findRequiredViewAsType(source, R.id.framelayout_mains, "field 'mFramelayoutMains'",
            FrameLayout.class);
    target.mainRlGgtc = Utils
        .findRequiredViewAsType(source, R.id.main_rl_ggtc, "field 'mainRlGgtc'",
            RelativeLayout.class);
    target.mainLl = Utils
        .findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'",
            LinearLayout.class);
    target.mainRlMainnews = Utils
        .findRequiredViewAsType(source, R.id.main_rl_mainnews, "field 'mainRlMainnews'",
            RelativeLayout.class);
    // Reused for each clickable view; after the cast it is also copied into the matching binder
    // field.
    View view;
    // The description names both the field and the click method, so a failed lookup reports both
    // users of this id.
    view = Utils.findRequiredView(source, R.id.main_img_ggtp, "field 'mainImgGgtp' and method 'onViewClicked'");
    target.mainImgGgtp = Utils.castView(view, R.id.main_img_ggtp, "field 'mainImgGgtp'", ImageView.class);
    mainImgGgtpView = view;
    // Every clickable view routes to the same onViewClicked, so that method must tell the views
    // apart by the clicked view, for example by its id; the debouncing base class drops a repeat
    // click while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_img_gggb, "field 'mainImgGggb' and method 'onViewClicked'");
    target.mainImgGggb = Utils.castView(view, R.id.main_img_gggb, "field 'mainImgGggb'", ImageView.class);
    mainImgGggbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The animation and label views are bound for display only and get no listener.
    target.mainBtlottieNews = Utils
        .findRequiredViewAsType(source, R.id.main_btlottie_news, "field 'mainBtlottieNews'",
            LottieAnimationView.class);
    target.mainTvNews = Utils
        .findRequiredViewAsType(source, R.id.main_tv_news, "field 'mainTvNews'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.main_rl_news, "field 'mainRlNews' and method 'onViewClicked'");
    target.mainRlNews = Utils.castView(view, R.id.main_rl_news, "field 'mainRlNews'", RelativeLayout.class);
    mainRlNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainBtlottieKx = Utils
        .findRequiredViewAsType(source, R.id.main_btlottie_kx, "field 'mainBtlottieKx'",
            LottieAnimationView.class);
    target.mainTvKx = Utils
        .findRequiredViewAsType(source, R.id.main_tv_kx, "field 'mainTvKx'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.main_rl_kx, "field 'mainRlKx' and method 'onViewClicked'");
    target.mainRlKx = Utils.castView(view, R.id.main_rl_kx, "field 'mainRlKx'", RelativeLayout.class);
    mainRlKxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainBtlottieMarket = Utils
        .findRequiredViewAsType(source, R.id.main_btlottie_market, "field 'mainBtlottieMarket'",
            LottieAnimationView.class);
    target.mainTvMarket = Utils
        .findRequiredViewAsType(source, R.id.main_tv_market, "field 'mainTvMarket'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.main_rl_market, "field 'mainRlMarket' and method 'onViewClicked'");
    target.mainRlMarket = Utils.castView(view, R.id.main_rl_market, "field 'mainRlMarket'", RelativeLayout.class);
    mainRlMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainBtlottieWd = Utils
        .findRequiredViewAsType(source, R.id.main_btlottie_wd, "field 'mainBtlottieWd'",
            LottieAnimationView.class);
    target.mainTvMe = Utils
        .findRequiredViewAsType(source, R.id.main_tv_me, "field 'mainTvMe'",
            TextView.class);
    // The last clickable view; each of the six follows the same find, cast, cache and listen
    // steps.
    view = Utils.findRequiredView(source, R.id.main_rl_me, "field 'mainRlMe' and method 'onViewClicked'");
    target.mainRlMe = Utils.castView(view, R.id.main_rl_me, "field 'mainRlMe'", RelativeLayout.class);
    mainRlMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Callers of an overriding unbind must still run this one, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds the target already null and fails instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the state counts as unbound before any field is reset.
    this.target = null;

    // Nulling the activity's fields keeps it from holding views after unbind; any use of them
    // afterwards must handle null.
    target.mFramelayoutMains = null;
    target.mainRlGgtc = null;
    target.mainLl = null;
    target.mainRlMainnews = null;
    target.mainImgGgtp = null;
    target.mainImgGggb = null;
    target.mainBtlottieNews = null;
    target.mainTvNews = null;
    target.mainRlNews = null;
    target.mainBtlottieKx = null;
    target.mainTvKx = null;
    target.mainRlKx = null;
    target.mainBtlottieMarket = null;
    target.mainTvMarket = null;
    target.mainRlMarket = null;
    target.mainBtlottieWd = null;
    target.mainTvMe = null;
    target.mainRlMe = null;

    // The listeners capture the activity, so removing them from the cached views drops those
    // references; the cached views are then cleared too.
    mainImgGgtpView.setOnClickListener(null);
    mainImgGgtpView = null;
    mainImgGggbView.setOnClickListener(null);
    mainImgGggbView = null;
    mainRlNewsView.setOnClickListener(null);
    mainRlNewsView = null;
    mainRlKxView.setOnClickListener(null);
    mainRlKxView = null;
    mainRlMarketView.setOnClickListener(null);
    mainRlMarketView = null;
    mainRlMeView.setOnClickListener(null);
    mainRlMeView = null;
  }
}
