/*
 * Binds the fragment's three views by id from the inflated source. A view that is missing makes
 * the constructor throw instead of leaving a field null. unbind sets those fields back to null and
 * drops the target, so it can run only once.
 */
package com.yj.lh.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;

/**
 * Binds the column's list, its refresh layout and the empty view.
 */
public class DefaultStyleFragment_ViewBinding implements Unbinder {
    private DefaultStyleFragment target;

    @UiThread
    public DefaultStyleFragment_ViewBinding(DefaultStyleFragment target, View source) {
        this.target = target;

        target.defaultStyleRecycle = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'defaultStyleRecycle'", RecyclerView.class);
        target.defaultStyleSmart = Utils.findRequiredViewAsType(source, R.id.news_fragment_smart, "field 'defaultStyleSmart'", SmartRefreshLayout.class);
        target.defaultStyleEmpty = Utils.findRequiredView(source, R.id.default_style_empty, "field 'defaultStyleEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultStyleFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultStyleRecycle = null;
        target.defaultStyleSmart = null;
        target.defaultStyleEmpty = null;
    }
}
