/*
 * Connects SearchActivity's annotated fields to the views of its layout and routes clicks on four
 * views into onViewClicked. The constructor looks up each id in source, checks the view's type and
 * writes it into the target's field. For the search image, cancel text, clear icon and
 * clear-history text it also sets a debouncing click listener and keeps the view so the listener
 * can be removed later. unbind reverses this once: it nulls the target fields, detaches the
 * listeners and drops the kept views, and a second call throws.
 */
package com.yj.lh.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which nulls it to mark the bindings as cleared.
     */
    private SearchActivity target;

    /**
     * Views with click listeners, kept only so unbind can detach them.
     */
    private View searchImgView;
    private View tvCancelView;
    private View clearImgView;
    private View clearTextView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws, and the message names the field.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
        target.searchImg = Utils.castView(view, R.id.search_img, "field 'searchImg'", ImageView.class);
        searchImgView = view;
        // The debouncing listener drops a repeat click that lands before the previous one has been
        // handled; a click that passes goes to the shared handler, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchTflHistroytag = Utils.findRequiredViewAsType(source, R.id.search_tfl_histroytag, "field 'searchTflHistroytag'", TagFlowLayout.class);
        target.searchLlJl = Utils.findRequiredViewAsType(source, R.id.search_ll_jl, "field 'searchLlJl'", LinearLayout.class);
        target.serchRecycle = Utils.findRequiredViewAsType(source, R.id.serch_recycle, "field 'serchRecycle'", RecyclerView.class);
        target.searchTflHottag = Utils.findRequiredViewAsType(source, R.id.search_tfl_hottag, "field 'searchTflHottag'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.img_searchwz_clear, "field 'imgSearchwzClear' and method 'onViewClicked'");
        target.imgSearchwzClear = Utils.castView(view, R.id.img_searchwz_clear, "field 'imgSearchwzClear'", ImageView.class);
        clearImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchSmart = Utils.findRequiredViewAsType(source, R.id.search_smart, "field 'searchSmart'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.serach_bttext_clear, "field 'serachBttextClear' and method 'onViewClicked'");
        target.serachBttextClear = Utils.castView(view, R.id.serach_bttext_clear, "field 'serachBttextClear'", TextView.class);
        clearTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // target doubles as the bound flag, so a second unbind fails here before changing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEdit = null;
        target.searchImg = null;
        target.tvCancel = null;
        target.searchTflHistroytag = null;
        target.searchLlJl = null;
        target.serchRecycle = null;
        target.searchTflHottag = null;
        target.imgSearchwzClear = null;
        target.searchSmart = null;
        target.serachBttextClear = null;

        // Listeners are removed so the views no longer reach the activity through them.
        searchImgView.setOnClickListener(null);
        searchImgView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        clearImgView.setOnClickListener(null);
        clearImgView = null;
        clearTextView.setOnClickListener(null);
        clearTextView = null;
    }
}
