package com.yj.lh.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size and dp/px conversions. The variants without a Context use the system display
 * metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Uses the system display metrics, not the size of this app's window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        // Adding +0.5f rounds positive values to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxWithContext(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px, Context context) {
        // For example, 100 px at density 3.0 is 33.33 + 0.5, which truncates to 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the view's margins, given in dp. Views whose layout params carry no margins are left
     * as they are.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // instanceof is also false for null layout params, so such a view is left alone.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            Context context = view.getContext();
            params.setMargins(dpToPxWithContext(left, context), dpToPxWithContext(top, context),
                    dpToPxWithContext(right, context), dpToPxWithContext(bottom, context));
            // Changing the params in place does not trigger a layout pass by itself.
            view.requestLayout();
        }
    }
}
