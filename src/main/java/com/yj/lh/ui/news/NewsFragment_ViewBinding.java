/*
 * Binds `NewsFragment`'s views. The constructor looks up each id in the source view, casts it, and
 * stores it into the matching target field. It also attaches debounced click listeners to
 * `add_btn` and `iv_head_right`, and both route to `onViewClicked`, which switches on the view id.
 * `unbind` clears the target's fields and both listeners. It nulls `target` first, so a second
 * call throws `IllegalStateException`.
 */
package com.yj.lh.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    /**
     * Kept so `unbind` can detach the listener after the target's own field has been nulled.
     */
    private View addBtnView;

    private View headRightView;

    @UiThread
    public NewsFragment_ViewBinding(final NewsFragment target, View source) {
        this.target = target;

        View view;
        // Throws `IllegalStateException`, naming the field in the message, if the layout lacks
        // this id or the view has another type.
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onViewClicked'");
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", ImageView.class);
        addBtnView = view;
        // `DebouncingOnClickListener` drops a tap that arrives while an earlier debounced tap is
        // still pending, so one quick double tap opens one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.tv_head_back, "field 'mTvHeadBack'", ImageView.class);
        target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
        target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'mIvHeadRight' and method 'onViewClicked'");
        target.mIvHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'mIvHeadRight'", ImageView.class);
        headRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mainRlWuwangluo = Utils.findRequiredViewAsType(source, R.id.main_rl_wuwangluo, "field 'mainRlWuwangluo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.mAddBtn = null;
        target.mViewPager = null;
        target.mTvHeadBack = null;
        target.mTvHeadTitle = null;
        target.mIvHeadLogo = null;
        target.mIvHeadRight = null;
        target.mainRlWuwangluo = null;

        // Removing the listeners stops them from holding the fragment after it is unbound.
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;
    }
}
