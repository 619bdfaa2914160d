/*
 * Binds CategoryActivity's recycler, save button and root layout by id and routes save-button
 * clicks to onViewClicked. unbind undoes all of this. If a required view is missing or has the
 * wrong type, the constructor throws through ButterKnife's Utils.
 */
package com.yj.lh.ui.news.news_category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    /**
     * Kept only so unbind can detach the click listener set on the save button.
     */
    private View categorySaveView;

    @UiThread
    public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
        this.target = target;

        View view;
        target.categoryRecycle = Utils.findRequiredViewAsType(source, R.id.category_recycle, "field 'categoryRecycle'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.category_save, "field 'categorySave' and method 'onViewClicked'");
        target.categorySave = Utils.castView(view, R.id.category_save, "field 'categorySave'", Button.class);
        categorySaveView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap does not save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.activityCategory = Utils.findRequiredViewAsType(source, R.id.activity_category, "field 'activityCategory'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryActivity target = this.target;
        // Clearing target on the first call makes any second unbind fail here instead of nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryRecycle = null;
        target.categorySave = null;
        target.activityCategory = null;

        categorySaveView.setOnClickListener(null);
        categorySaveView = null;
    }
}
