package com.zhouwei.mzbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面重叠动画
 */
public class CoverModeTransformer implements ViewPager.PageTransformer {
    private ViewPager g;
    private float a = 0f;
    private float b = 0;
    private float c = 0;
    private float e = 1f;
    private float f = 0.9f;
    private int d;

    public CoverModeTransformer(ViewPager mPager) {
        g = mPager;
    }

    @Override
    public void transformPage(View page, float provideOffset) {
        // Computed once, from the left padding as a fraction of the content width. Example:
        // padding 60 and 60, width 720 gives 60 / 600 = 0.1.
        if (c == 0f) {
            float paddingLeft = g.getPaddingLeft();
            float paddingRight = g.getPaddingRight();
            c = paddingLeft / (g.getMeasuredWidth() - paddingLeft - paddingRight);
        }
        float offset = provideOffset - c; // 这里是为了修正两边的偏移.
        // Cached from the first page with a nonzero width. Example: e = 1, f = 0.9, width 600
        // gives a = 0.1 * 600 / 3 = 20 px.
        if (b == 0) {
            b = page.getWidth();
            a = (2 - e - f) * b / 3;
        }
        if (offset <= -1) { // 当前视图为隐藏在左边
            page.setTranslationX(a + d);
            page.setScaleX(f);
            page.setScaleY(f);
        } else if (offset <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0
            // Scale rises from f at |offset| = 1 to e at offset 0.
            float scaleFactor = (e - f) * Math.abs(1 - Math.abs(offset));
            float translationFactor = -a * offset;
            if (offset <= -0.5) { // 偏移量小于一半时，左边需要加上间距
                page.setTranslationX(translationFactor + d * Math.abs(Math.abs(offset) - 0.5f) / 0.5f);
            } else if (offset <= 0.0) { // 当前页面一半展示在左边，所以不用在left加margin
                page.setTranslationX(translationFactor);
            } else if (offset >= 0.5) {
                page.setTranslationX(translationFactor - d * Math.abs(Math.abs(offset) - 0.5f) / 0.5f);
            } else {
                page.setTranslationX(translationFactor);
            }
            page.setScaleX(f + scaleFactor);
            page.setScaleY(f + scaleFactor);
        } else {// a页滑动至c页
            page.setScaleX(f);
            page.setScaleY(f);
            page.setTranslationX(-a - d);// 右边需加上间距
        }
    }
}
