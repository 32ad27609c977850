/*
 * Wraps a bitmap as a Drawable that paints it at its own pixel size in the middle of whatever
 * canvas draws it, whatever scale that canvas applies; ImageLoader uses it for cached
 * placeholders. The constructor records the bitmap's size for the minimum-size getters, and draw
 * rebuilds the canvas matrix on every call.
 */
package com.alridex.baselib.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class CenterBitmapDrawable extends Drawable {
    private final Paint paint;
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    /**
     * Scratch buffer that every draw call reuses to read and rewrite the canvas's 3x3 matrix.
     */
    private final float[] matrixValues;

    public CenterBitmapDrawable(Bitmap bitmap) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.matrixValues = new float[9];
        this.height = bitmap.getHeight();
        this.width = bitmap.getWidth();
        this.bitmap = bitmap;
    }

    public CenterBitmapDrawable(Resources res, int resId) {
        // If decodeResource returns null, the delegated constructor throws when it reads the
        // height.
        this(BitmapFactory.decodeResource(res, resId));
    }

    public int getMinimumHeight() {
        return this.height;
    }

    public int getMinimumWidth() {
        return this.width;
    }

    // Draws the bitmap centered at its natural size, cancelling the canvas scale
    public void draw(Canvas canvas) {
        Matrix matrix = canvas.getMatrix();
        matrix.getValues(this.matrixValues);
        // Example: canvas 200 wide, bitmap 100, canvas scale 2, translate 10: (50 - 10) / 2 = 20
        // and the scale becomes 0.5, so after concatenation x maps to 2 * (0.5x + 20) + 10 = x +
        // 50, which is centered and unscaled.
        this.matrixValues[2] = ((float) ((canvas.getWidth() - this.width) / 2) - this.matrixValues[2]) / this.matrixValues[0];
        this.matrixValues[5] = ((float) ((canvas.getHeight() - this.height) / 2) - this.matrixValues[5]) / this.matrixValues[4];
        this.matrixValues[0] = 1.0F / this.matrixValues[0];
        this.matrixValues[4] = 1.0F / this.matrixValues[4];
        matrix.setValues(this.matrixValues);
        canvas.drawBitmap(this.bitmap, matrix, this.paint);
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
