package com.yj.lh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;

/**
 * Static helpers. loadBitmap needs no activity, because it reads resources through the application
 * from Utils.getApp().
 */
public class ViewUtils {

    /**
     * Makes the field focusable again (the comment screens switch that off after sending), focuses
     * it and opens the soft keyboard.
     */
    public static void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The field was focused just above, and showSoftInput acts on the focused view.
        // SHOW_IMPLICIT lets the system decline the request.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The drawable as a bitmap, drawn at its intrinsic size when it is not a bitmap resource.
     */
    public static Bitmap loadBitmap(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        if (drawable instanceof BitmapDrawable) {
            // This is the drawable's own bitmap, handed back as the drawable holds it.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Vector and shape drawables can report -1 as their intrinsic size. The floor of 1 px
        // keeps createBitmap from throwing: -1 x -1 gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Removes the default padding of every tab, so the custom tab views fill their tabs.
     */
    public static void setTabPadding(Context context, TabLayout tabLayout) {
        // A TabLayout's first child is the strip that holds one view per tab.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewCompat.setPaddingRelative(tabView, 0, 0, 0, 0);
        }
        // New padding only shows after the next layout pass.
        tabLayout.requestLayout();
    }
}
