/*
 * Binds CommendActivity's views from a source view and clears them again, as ButterKnife's
 * Unbinder contract requires. The constructor looks up each id, casts it to the field's type, and
 * requires every view to be present. The back button also gets a debouncing click listener that
 * calls onViewClicked. unbind nulls the same fields, detaches that listener, and may run only
 * once.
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

public class CommendActivity_ViewBinding implements Unbinder {
    private CommendActivity target;

    /**
     * Kept so unbind can remove the click listener set in the constructor.
     */
    private View viewHeadBack;

    @UiThread
    public CommendActivity_ViewBinding(final CommendActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'tvHeadBack' and method 'onViewClicked'");
        target.tvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'tvHeadBack'", ImageView.class);
        viewHeadBack = view;
        // Rapid repeat clicks on the back button are ignored by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.ivHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'ivHeadLogo'", ImageView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
        target.commendRecycle = Utils.findRequiredViewAsType(source, R.id.commend_recycle, "field 'commendRecycle'", RecyclerView.class);
        target.commendRefresh = Utils.findRequiredViewAsType(source, R.id.commend_refresh, "field 'commendRefresh'", SmartRefreshLayout.class);
        target.detailsLlMenu = Utils.findRequiredViewAsType(source, R.id.details_ll_menu, "field 'detailsLlMenu'", LinearLayout.class);
        target.sendInfoTv = Utils.findRequiredViewAsType(source, R.id.send_info_tv, "field 'sendInfoTv'", TextView.class);
        target.compileCommentEt = Utils.findRequiredViewAsType(source, R.id.compile_comment_et, "field 'compileCommentEt'", EditText.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommendActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadBack = null;
        target.tvHeadTitle = null;
        target.ivHeadLogo = null;
        target.ivCollect = null;
        target.ivHeadRight = null;
        target.commendRecycle = null;
        target.commendRefresh = null;
        target.detailsLlMenu = null;
        target.sendInfoTv = null;
        target.compileCommentEt = null;
        target.llInput = null;

        viewHeadBack.setOnClickListener(null);
        viewHeadBack = null;
    }
}
