/*
 * Glide bitmap transformation that center-crops the image to the requested size and then redraws
 * it with rounded corners through a clamped BitmapShader. The radius is fixed at construction,
 * scaled from dp by the system display density, and its rounded value is part of the string that
 * getCacheKey builds.
 */
package com.alridex.baselib.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation2 extends BitmapTransformation {

    private float cornerRadius;

    public RoundedCornersTransformation2(int radius) {
        // Convert dp to pixels
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int w, int h) {
        return applyRoundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, w, h));
    }

    private Bitmap applyRoundedCorners(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Glide's pool.get returns a bitmap cleared to transparent, so the corners outside the
        // rounded rectangle stay transparent.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // The rectangle covers the whole bitmap, so the rounding reaches its outer edges.
        RectF rectF = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    public String getCacheKey() {
        // Example: radius 12.0 gives "com.alridex.baselib.glide.RoundedCornersTransformation212".
        return getClass().getName() + Math.round(cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
