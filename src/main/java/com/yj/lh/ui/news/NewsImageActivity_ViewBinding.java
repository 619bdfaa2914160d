/*
 * Binds `NewsImageActivity`'s single `PhotoView` by looking up `newsimg_img` in the source view. A
 * missing or wrongly typed view throws at construction. `unbind` nulls that field and clears
 * `target`, so a second call throws `IllegalStateException`.
 */
package com.yj.lh.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.yj.lh.R;

public class NewsImageActivity_ViewBinding implements Unbinder {
    private NewsImageActivity target;

    @UiThread
    public NewsImageActivity_ViewBinding(NewsImageActivity target, View source) {
        this.target = target;

        target.newsimgImg = Utils.findRequiredViewAsType(source, R.id.newsimg_img, "field 'newsimgImg'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsimgImg = null;
    }
}
