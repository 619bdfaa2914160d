// Stands in for Skeleton's com.ethanhua.skeleton.ViewSkeletonScreen: show() puts an inflated skeleton
// layout in the target view's place in its parent, hide() puts the target back. With shimmer a light band
// of the given colour sweeps over the skeleton every duration ms, tilted by angle degrees.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View mTarget;
    private final int mLayoutRes;
    private final boolean mShimmer;
    private final int mDuration;
    private final int mColor;
    private final int mAngle;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mTarget = builder.mView;
        mLayoutRes = builder.mLayoutRes;
        mShimmer = builder.mShimmer;
        mDuration = builder.mDuration;
        mColor = ContextCompat.getColor(mTarget.getContext(), builder.mColorRes);
        mAngle = builder.mAngle;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        if (parent == null || mSkeletonView != null) {
            return;
        }
        View skeleton = LayoutInflater.from(mTarget.getContext()).inflate(mLayoutRes, parent, false);
        if (mShimmer) {
            ShimmerFrame frame = new ShimmerFrame(mTarget.getContext(), mColor, mDuration, mAngle);
            frame.addView(skeleton);
            skeleton = frame;
        }
        swap(parent, mTarget, skeleton);
        mSkeletonView = skeleton;
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            swap(parent, mSkeletonView, mTarget);
        }
        mSkeletonView = null;
    }

    /** Puts replacement at the index of current in parent, with current's layout params. */
    private static void swap(ViewGroup parent, View current, View replacement) {
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams params = current.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(replacement, index, params);
    }

    public static class Builder {
        private final View mView;
        private int mLayoutRes;
        private boolean mShimmer = true;
        private int mDuration = 1000;
        /**
         * The default colour is white here, while the library defaults to its own shimmer colour
         * resource.
         */
        private int mColorRes = android.R.color.white;
        private int mAngle = 20;

        public Builder(View view) {
            mView = view;
        }

        /** The skeleton layout shown in place of the view. */
        public Builder load(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        /** Milliseconds of one shimmer sweep. */
        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        /** The shimmer colour, a colour resource. */
        public Builder color(int colorRes) {
            mColorRes = colorRes;
            return this;
        }

        /** Tilt of the shimmer band in degrees. */
        public Builder angle(int angle) {
            // Any angle is taken here, while the library's shimmer layout rejects angles outside
            // -45 to 45 with an IllegalArgumentException.
            mAngle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /** Draws its children, then a moving band of colour over their drawn pixels only. */
    private static class ShimmerFrame extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
        private final int mColor;
        private final int mAngle;
        private float mProgress;

        ShimmerFrame(Context context, int color, int duration, int angle) {
            super(context);
            mColor = color;
            mAngle = angle;
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            mAnimator.setDuration(duration);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = animation.getAnimatedFraction();
                    invalidate();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            mAnimator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            mAnimator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            int layer = canvas.saveLayer(0, 0, width, height, null);
            super.dispatchDraw(canvas);
            float band = width / 3f;
            float x = -band + (width + band) * mProgress;
            mPaint.setShader(new LinearGradient(x, 0, x + band, 0,
                    new int[]{Color.TRANSPARENT, mColor, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
            canvas.rotate(mAngle, width / 2f, height / 2f);
            canvas.drawRect(-width, -height, 2 * width, 2 * height, mPaint);
            canvas.restoreToCount(layer);
        }
    }
}
