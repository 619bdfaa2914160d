/*
 * Connects an AgentWebActivity to the views of its layout in the Butter Knife style. The
 * constructor finds five views under `source` and stores them in the target's fields. Three of
 * them also get click listeners that forward to the target's `onViewClicked`. `unbind` reverses
 * this once: it nulls the fields and detaches the listeners. A second call throws.
 */
package com.yj.lh.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.lh.R;

public class AgentWebActivity_ViewBinding implements Unbinder {
    /**
     * Held until `unbind`; null here is what marks the bindings as already cleared.
     */
    private AgentWebActivity target;

    /**
     * The clickable views are kept here so `unbind` can still reach them to remove listeners after
     * the target's own fields are nulled.
     */
    private View viewTvHeadBack;
    private View viewTvHeadClose;
    private View viewIvHeadRight;

    @UiThread
    public AgentWebActivity_ViewBinding(final AgentWebActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is absent, and the description string names the field and method in the
        // error.
        view = Utils.findRequiredView(source, R.id.tv_head_back, "field 'tvHeadBack' and method 'onViewClicked'");
        target.tvHeadBack = Utils.castView(view, R.id.tv_head_back, "field 'tvHeadBack'", ImageView.class);
        viewTvHeadBack = view;
        // The debouncing listener swallows rapid repeat taps, so a double tap reaches the activity
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three views share one handler, so the activity has to tell them apart by the
                // view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_head_close, "field 'tvHeadClose' and method 'onViewClicked'");
        target.tvHeadClose = Utils.castView(view, R.id.tv_head_close, "field 'tvHeadClose'", ImageView.class);
        viewTvHeadClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title and the web container get no listener, so no extra reference is saved for
        // them.
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.agentLlWeb = Utils.findRequiredViewAsType(source, R.id.agent_ll_web, "field 'agentLlWeb'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight' and method 'onViewClicked'");
        target.ivHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
        viewIvHeadRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentWebActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadBack = null;
        target.tvHeadClose = null;
        target.tvHeadTitle = null;
        target.agentLlWeb = null;
        target.ivHeadRight = null;

        // Listeners are removed so that the views no longer hold the anonymous classes, which
        // capture the target.
        viewTvHeadBack.setOnClickListener(null);
        viewTvHeadBack = null;
        viewTvHeadClose.setOnClickListener(null);
        viewTvHeadClose = null;
        viewIvHeadRight.setOnClickListener(null);
        viewIvHeadRight = null;
    }
}
