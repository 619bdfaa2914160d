package com.yj.lh.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.yj.lh.util.ScreenUtils;

/**
 * A vertical LinearLayout whose height is forced from its width as (width − dpToPx(40)) / 4 +
 * dpToPx(20), measured EXACTLY.
 */
public class FiveTwoLinearLayout extends LinearLayout {

    public FiveTwoLinearLayout(Context context) {
        this(context,null);
    }

    public FiveTwoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FiveTwoLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a width of 1080 px and dpToPx returning 120 and 60, the height is (1080 −
        // 120) / 4 + 60 = 300 px. Integer division truncates any remainder, and the parent's
        // height spec is ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((View.MeasureSpec.getSize(widthMeasureSpec)-ScreenUtils.dpToPx(40.0F))/4+ScreenUtils.dpToPx(20.0F),View.MeasureSpec.EXACTLY));
    }
}
