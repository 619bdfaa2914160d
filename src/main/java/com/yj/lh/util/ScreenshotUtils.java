package com.yj.lh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a ScrollView's whole content (not only the visible part) to a bitmap, e.g. the
 * off-screen flash share card.
 */
public class ScreenshotUtils {

    public static Bitmap captureScrollView(ScrollView scrollView) {
        if (!ViewCompat.isAttachedToWindow(scrollView)) {
            // A view that is not on screen has never been laid out: give it the screen width and
            // let it be as tall as its content.
            scrollView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
        }
        // Summing the children's heights measures the content, so parts scrolled out of view are
        // included.
        int height = scrollView.getPaddingTop() + scrollView.getPaddingBottom();
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Width and height are at least 1 because createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white background comes first, so transparent areas come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the capture as a PNG in the app's external files dir (internal when there is none) and
     * returns its path, or null when it could not be written. Each call replaces the last one.
     */
    public static String saveScreenshot(ScrollView scrollView, Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The file name is fixed, so each save overwrites the previous one.
        File file = new File(dir, "share_screenshot.png");
        Bitmap bitmap = captureScrollView(scrollView);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality has no effect on PNG, which is lossless. The boolean result of compress is
            // not checked.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
