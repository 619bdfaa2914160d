/*
 * Assigns NewestFragment's news list, refresh layout and header text view from the inflated view
 * by id, and clears them again in unbind. A missing or wrongly typed view makes the constructor
 * throw.
 */
package com.yj.lh.ui.news.news_category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;

public class NewestFragment_ViewBinding implements Unbinder {
    private NewestFragment target;

    @UiThread
    public NewestFragment_ViewBinding(NewestFragment target, View source) {
        this.target = target;

        target.mNewsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mNewsList'", RecyclerView.class);
        target.newsFragmentSmart = Utils.findRequiredViewAsType(source, R.id.news_fragment_smart, "field 'newsFragmentSmart'", SmartRefreshLayout.class);
        target.mHeaderTv1 = Utils.findRequiredViewAsType(source, R.id.header_tv1, "field 'mHeaderTv1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind call throw IllegalStateException instead of
        // running twice.
        this.target = null;

        target.mNewsList = null;
        target.newsFragmentSmart = null;
        target.mHeaderTv1 = null;
    }
}
