package com.zhouwei.mzbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYTransformer implements ViewPager.PageTransformer {
    /**
     * Only vertical scale changes. Example: position 0.1 gives 0.9, while 0.5 and beyond stay at
     * 0.85.
     */
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleY(0.85f);

        } else if (position <= 1) { // [-1,1]
            // Shrinks linearly with distance from center but never below 0.85, matching the
            // off-screen value, so there is no jump at ±1.
            view.setScaleY(Math.max(0.85f, 1 - Math.abs(position)));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(0.85f);
        }
    }
}
