/*
 * Makes ViewPager pages overlap as they scroll. The page nearest the centre is drawn at full size,
 * while its neighbours shrink to mScaleMin and slide inward by reduceX. transformPage first turns
 * ViewPager's offset into one measured from the padded content area, caching that correction and
 * the page width on first use. It then applies one of three ranges: fully to the left, within one
 * page of the centre, or fully to the right.
 */
package com.zhouwei.mzbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面重叠动画
 */
public class CoverModeTransformer implements ViewPager.PageTransformer {
    private ViewPager mViewPager;
    private float reduceX = 0f;
    private float itemWidth = 0;
    private float offsetPosition = 0;
    private float mScaleMax = 1f;
    private float mScaleMin = 0.9f;
    private int mCoverWidth;

    public CoverModeTransformer(ViewPager mPager) {
        mViewPager = mPager;
    }

    @Override
    public void transformPage(View page, float provideOffset) {
        // Example: with 60 px of padding on each side and a width of 720, this gives 60 / 600 =
        // 0.1, so a page reported at 0.1 is treated as centred. With no left padding the value
        // stays 0 and is recomputed on each call.
        if (offsetPosition == 0f) {
            float paddingLeft = mViewPager.getPaddingLeft();
            float paddingRight = mViewPager.getPaddingRight();
            offsetPosition = paddingLeft / (mViewPager.getMeasuredWidth() - paddingLeft - paddingRight);
        }
        float offset = provideOffset - offsetPosition; // 这里是为了修正两边的偏移.
        // Cached from the first page with a nonzero width. Example: mScaleMax = 1, mScaleMin = 0.9,
        // width 600 gives reduceX = 0.1 * 600 / 3 = 20 px.
        if (itemWidth == 0) {
            itemWidth = page.getWidth();
            reduceX = (2 - mScaleMax - mScaleMin) * itemWidth / 3;
        }
        if (offset <= -1) { // 当前视图为隐藏在左边
            page.setTranslationX(reduceX + mCoverWidth);
            page.setScaleX(mScaleMin);
            page.setScaleY(mScaleMin);
        } else if (offset <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0
            // Scale rises from mScaleMin at |offset| = 1 to mScaleMax at offset 0.
            float scaleFactor = (mScaleMax - mScaleMin) * Math.abs(1 - Math.abs(offset));
            // Example: with reduceX 20, an offset of -0.5 moves the page 10 px to the right and
            // 0.5 moves it 10 px to the left, pulling neighbours toward the centre.
            float translationFactor = -reduceX * offset;
            // The extra margin ramps from 0 at |offset| 0.5 to the full mCoverWidth at 1. For
            // example, -0.75 adds half of it, which meets the value used beyond -1.
            if (offset <= -0.5) { // 偏移量小于一半时，左边需要加上间距
                page.setTranslationX(translationFactor + mCoverWidth * Math.abs(Math.abs(offset) - 0.5f) / 0.5f);
            } else if (offset <= 0.0) { // 当前页面一半展示在左边，所以不用在left加margin
                page.setTranslationX(translationFactor);
            } else if (offset >= 0.5) {
                page.setTranslationX(translationFactor - mCoverWidth * Math.abs(Math.abs(offset) - 0.5f) / 0.5f);
            } else {
                page.setTranslationX(translationFactor);
            }
            // Example: at offset 0.5, 0.9 + 0.1 * 0.5 gives a scale of 0.95.
            page.setScaleX(mScaleMin + scaleFactor);
            page.setScaleY(mScaleMin + scaleFactor);
        } else {// a页滑动至c页
            page.setScaleX(mScaleMin);
            page.setScaleY(mScaleMin);
            // This mirrors the left-hand case: the page is pulled left by the same amount, at the
            // minimum scale.
            page.setTranslationX(-reduceX - mCoverWidth);// 右边需加上间距
        }
    }
}
