/*
 * Binds NewsDetailsActivity's header, article, comment and bottom-bar views by id from the
 * inflated source, and routes taps on eight of them to one handler. Any missing view, or one of
 * the wrong type, makes the constructor throw instead of leaving a field null. The views that get
 * listeners are also kept in fields of this binding, so unbind can remove the listeners as well as
 * null the activity's fields. unbind can run only once.
 */
package com.yj.lh.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.just.agentweb.AgentWebView;
import com.yj.lh.R;

/**
 * Lives as long as the activity's binding; holding target and the listener views is what ties this
 * object to that activity.
 */
public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  /**
   * The eight views given click listeners, kept only so unbind can remove them.
   */
  private View viewTvHeadBack;
  private View viewIvHeadRight;
  private View viewIvAttentionHead;
  private View viewAttentionTv;
  private View viewIvSc;
  private View viewTvMore;
  private View viewIvFx;
  private View viewIvSend;

  @UiThread
  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener: it holds the raw view between the lookup, the
    // cast and setting the listener.
    View view;
    // The lookup and the cast are done as separate steps because the raw view is needed again for
    // the listener and for viewTvHeadBack.
    view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'mTvHeadBack' and method 'onViewClicked'");
    target.mTvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
    viewTvHeadBack = view;
    // Butter Knife's debouncing listener shares one flag across every such listener, so taps in
    // quick succession, even on two different views here, reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onViewClicked with the tapped view, so that method has
        // to tell them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, like every field set through findRequiredViewAsType here.
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'mIvHeadRight' and method 'onViewClicked'");
    target.mIvHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
    viewIvHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attention_head, "field 'mIvAttentionHead' and method 'onViewClicked'");
    target.mIvAttentionHead = Utils.castView(view, R.id.iv_attention_head, "field 'mIvAttentionHead'", ImageView.class);
    viewIvAttentionHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNewsDetailsTittle = Utils.findRequiredViewAsType(source, R.id.tv_news_details_tittle, "field 'mTvNewsDetailsTittle'", TextView.class);
    target.mIvAttentionUsername = Utils.findRequiredViewAsType(source, R.id.iv_attention_username, "field 'mIvAttentionUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'mAttentionTv' and method 'onViewClicked'");
    // castView throws if the view with this id is not an ImageView, whatever the field's name
    // suggests.
    target.mAttentionTv = Utils.castView(view, R.id.attention_tv, "field 'mAttentionTv'", ImageView.class);
    viewAttentionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sc, "field 'mIvSc' and method 'onViewClicked'");
    target.mIvSc = Utils.castView(view, R.id.iv_sc, "field 'mIvSc'", ImageView.class);
    viewIvSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fx, "field 'mIvFx' and method 'onViewClicked'");
    target.mIvFx = Utils.castView(view, R.id.iv_fx, "field 'mIvFx'", ImageView.class);
    viewIvFx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleNewsItem = Utils.findRequiredViewAsType(source, R.id.title_news_item, "field 'mTitleNewsItem'", TextView.class);
    // Three separate lists are bound here, from the hot_list, news_list and recommend_list ids.
    target.mHotList = Utils.findRequiredViewAsType(source, R.id.hot_list, "field 'mHotList'", RecyclerView.class);
    target.mNewsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mNewsList'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mCvBottom = Utils.findRequiredViewAsType(source, R.id.cv_bottom, "field 'mCvBottom'", CardView.class);
    target.mActivityNewsDetails = Utils.findRequiredViewAsType(source, R.id.activity_news_details, "field 'mActivityNewsDetails'", LinearLayout.class);
    target.mNestedscrollviewNewsDetails = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_news_details, "field 'mNestedscrollviewNewsDetails'", NestedScrollView.class);
    // The web view the activity uses for the article body.
    target.detailsAgentweb = Utils.findRequiredViewAsType(source, R.id.details_agentweb, "field 'detailsAgentweb'", AgentWebView.class);
    target.detailsLlMenu = Utils.findRequiredViewAsType(source, R.id.details_ll_menu, "field 'detailsLlMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
    target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The comment count and the input row's views follow; none of them gets a listener from this
    // binding.
    target.conmmendTvNum = Utils.findRequiredViewAsType(source, R.id.conmmend_tv_num, "field 'conmmendTvNum'", TextView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.mCompileCommentEt = Utils.findRequiredViewAsType(source, R.id.compile_comment_et, "field 'mCompileCommentEt'", EditText.class);
    target.mSendInfoTv = Utils.findRequiredViewAsType(source, R.id.send_info_tv, "field 'mSendInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the fields can still be cleared after this.target is set to
    // null.
    NewsDetailsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer holds views after
    // unbind.
    target.mTvHeadBack = null;
    target.mIvHeadLogo = null;
    target.mIvHeadRight = null;
    target.mIvAttentionHead = null;
    target.mTvNewsDetailsTittle = null;
    target.mIvAttentionUsername = null;
    target.mAttentionTv = null;
    target.mTvTag = null;
    target.mIvSc = null;
    target.mTvMore = null;
    target.mIvFx = null;
    target.mTitleNewsItem = null;
    target.mHotList = null;
    target.mNewsList = null;
    target.mRecyclerView = null;
    target.mLlBottom = null;
    target.mCvBottom = null;
    target.mActivityNewsDetails = null;
    target.mNestedscrollviewNewsDetails = null;
    target.detailsAgentweb = null;
    target.detailsLlMenu = null;
    target.mIvSend = null;
    target.conmmendTvNum = null;
    target.llInput = null;
    target.mCompileCommentEt = null;
    target.mSendInfoTv = null;

    // Each listener captured target, so removing it stops the views from keeping the activity
    // reachable; the kept view fields are then dropped as well.
    viewTvHeadBack.setOnClickListener(null);
    viewTvHeadBack = null;
    viewIvHeadRight.setOnClickListener(null);
    viewIvHeadRight = null;
    viewIvAttentionHead.setOnClickListener(null);
    viewIvAttentionHead = null;
    viewAttentionTv.setOnClickListener(null);
    viewAttentionTv = null;
    viewIvSc.setOnClickListener(null);
    viewIvSc = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewIvFx.setOnClickListener(null);
    viewIvFx = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
  }
}
