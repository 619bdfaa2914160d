/*
 * Binds and releases the two view fields of zz_WzTabFragment: the constructor looks up each view
 * in source by id, checks its type and fails if it is absent, and unbind sets both fields back to
 * null.
 */
package com.yj.lh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.lh.R;

public class zz_WzTabFragment_ViewBinding implements Unbinder {
    private zz_WzTabFragment target;

    @UiThread
    public zz_WzTabFragment_ViewBinding(zz_WzTabFragment target, View source) {
        this.target = target;

        target.zzwzTabRecycle = Utils.findRequiredViewAsType(source, R.id.zzwz_tab_recycle, "field 'zzwzTabRecycle'", RecyclerView.class);
        target.zzwzFragmentSmart = Utils.findRequiredViewAsType(source, R.id.zzwz_fragment_smart, "field 'zzwzFragmentSmart'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        zz_WzTabFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zzwzTabRecycle = null;
        target.zzwzFragmentSmart = null;
    }
}
