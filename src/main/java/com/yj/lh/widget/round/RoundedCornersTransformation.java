/*
 * Glide bitmap transformation that redraws an image with rounded corners of a fixed radius,
 * keeping the source's size. The radius is set once from a dp value and is used both for drawing
 * and in the cache id.
 */
package com.yj.lh.widget.round;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f;

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Uses the system display density rather than the passed context's, so with density 3 and
        // the default 2 dp the radius is 6 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public RoundedCornersTransformation(Context context) {
        this(context, 2);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool,toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) return null;

        // Reuses a pooled bitmap of matching size when one is available and otherwise allocates a
        // new one; the requested output size is not used.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the id so that images cached with different radii are kept
        // apart.
        return getClass().getName() + Math.round(radius);
    }
}
