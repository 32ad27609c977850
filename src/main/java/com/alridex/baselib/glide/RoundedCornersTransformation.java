/*
 * Glide bitmap transformation that crops the source around its centre to the aspect ratio of
 * outWidth:outHeight, keeping source resolution rather than scaling to the output size. It paints
 * the crop into an ARGB_8888 bitmap, taken from Glide's pool when one is free, through a clamped
 * BitmapShader with rounded corners. Corners flagged by setSquareCorners are painted over square,
 * so those flags must be set before transform runs.
 */
package com.alridex.baselib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {
    /**
     * Glide's shared pool, taken in the constructor; results are drawn into it and returned to it.
     */
    private BitmapPool bitmapPool;
    /**
     * Radius in output pixels; transform rescales it to the crop's pixel size.
     */
    private float radius;
    private boolean squareTopLeft, squareTopRight;
    private boolean squareBottomLeft, squareBottomRight;

    /**
     * Each true flag makes that corner square in later transform calls.
     */
    public void setSquareCorners(boolean squareTopLeft, boolean squareTopRight,
                                 boolean squareBottomLeft, boolean squareBottomRight) {
        this.squareTopLeft = squareTopLeft;
        this.squareTopRight = squareTopRight;
        this.squareBottomLeft = squareBottomLeft;
        this.squareBottomRight = squareBottomRight;
    }

    public RoundedCornersTransformation(Context context, float radius) {
        // 获取全局默认bitmap池
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // 最终需要输出的bitmap大小
        int finalWidth, finalHeight;
        //XY正方形（不为正方形的，我们按照XY缩放比来获取符合需要的最小值）
        if (outWidth > outHeight) {
            // Example: output 200x100 on an 800x600 source gives minRatio 0.5, so the crop is
            // 800x400, full width.
            float minRatio = outHeight * 1.f / outWidth * 1.f;//海报X，Y的最小缩放比（即最小宽度）
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * minRatio);
            // If the full-width crop is taller than the source, height is capped instead. Example:
            // an 800x300 source gives 300 high and 300*2 = 600 wide.
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();//高度使用最小的
                finalWidth = (int) (source.getHeight() * (outWidth * 1.f / outHeight * 1.f));////宽度通过等比关系计算
            }
        } else if (outWidth < outHeight) {
            // Portrait output mirrors the landscape case: full height first, then width is capped
            // if it exceeds the source.
            float minRatio = outWidth * 1.f / outHeight * 1.f;//海报X，Y的最小缩放比（即最小高度）
            finalHeight = source.getHeight();
            finalWidth = (int) (source.getHeight() * minRatio);
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();//宽度使用最小的
                finalHeight = (int) (source.getWidth() * (outHeight * 1.f / outWidth * 1.f));//高度通过等比关系计算
            }
        } else {
            // A square output takes the shorter source side, so 800x600 crops to 600x600.
            finalHeight = finalWidth = Math.min(source.getWidth(), source.getHeight());
        }


        // 按输出尺寸缩放圆角半径
        final float radius = this.radius * ((float) finalHeight / outHeight);

        //尝试从池中获取像素数据,如果没有,重新生成
        Bitmap result = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        // When the pool has no bitmap of this size and config, a new one is created.
        if (result == null) {
            //如果池中未找到，就创建
            result = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }
        //用于显示bitmap(生成canvas)
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP repeats edge pixels, but the crop lies inside the source, so edges are not
        // reached.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Offsets centre the crop: for 800x600 cropped to 800x400, xOffset is 0 and yOffset is
        // 100.
        int xOffset = (source.getWidth() - finalWidth) / 2;
        int yOffset = (source.getHeight() - finalHeight) / 2;
        //xy都为0（即正方形）不需要平移
        if (xOffset != 0 || yOffset != 0) {
            //平移缩放
            Matrix matrix = new Matrix();
            // Shifts the shader so source pixel (xOffset, yOffset) lands at the canvas origin.
            matrix.setTranslate(-xOffset, -yOffset);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The rectangle spans the whole result bitmap.
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        // With radius 10 and outHeight 100, an 800x400 crop draws corners of radius 10*400/100 =
        // 40.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        if (squareTopLeft) {
            // Painting a radius-sized square with the same shader fills in the cut-away arc, so
            // this corner comes out square.
            canvas.drawRect(0, 0, radius, radius, paint);//画矩形，用来补弧
        }
        if (squareTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);//画矩形，用来补弧
        }
        if (squareBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);//画矩形，用来补弧
        }
        if (squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);//画矩形，用来补弧
        }

        // Wrapping with the pool sends the bitmap back to the pool when Glide releases the
        // resource.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
