package com.alridex.baselib.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.d.a.ag;
import com.bumptech.glide.load.d.a.h;

import java.security.MessageDigest;

public class RoundedCornersTransformation2 extends h {

    private static float cornerRadius;

    public RoundedCornersTransformation2(int radius) {
        // Convert dp to pixels
        float px = Resources.getSystem().getDisplayMetrics().density * radius;
        cornerRadius = px;
    }

    @Override protected Bitmap a(com.bumptech.glide.load.b.a.e_2 pool, Bitmap toTransform, int w, int h) {
        return applyRoundedCorners(pool, ag.a(pool, toTransform, w, h));
    }

    private static Bitmap applyRoundedCorners(com.bumptech.glide.load.b.a.e_2 pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = pool.a(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0.0F, 0.0F, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    public String getCacheKey() {
        return getClass().getName() + Math.round(cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
