package com.alridex.baselib.glide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import c.a.a.a.k;

import com.bumptech.glide.Glide;
import com.bumptech.glide.f.a.p;
import com.bumptech.glide.f.g;
import com.bumptech.glide.f.h;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.b.q;
import com.bumptech.glide.load.d.a.ae;
import com.bumptech.glide.load.d.a.l;
import com.bumptech.glide.load.d.a.n;
import com.alridex.baselib.AppResources;
import com.alridex.baselib.util.DensityUtils;

import java.io.File;

public class ImageLoader {
    static class Defaults {
        public static final int cornerSize = 20;
        public static final int cornerRadius = 20;
        public static final float thumbnailRatio = 0.5f;
    }

    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private LruCache<Integer, Drawable> drawableCache = new LruCache<>(5);

    private Drawable getCachedDrawable(Resources res, int resourceId) {
        if (resourceId <= 0) {
            return null;
        }
        Drawable drawable = drawableCache.get(resourceId);
        if (drawable != null) {
            return drawable;
        }
        drawable = new CenterBitmapDrawable(res, resourceId);
        drawableCache.put(resourceId, drawable);
        return drawable;
    }

    /**
     * 加载未占位图
     */
    public void loadSimple(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) return;
        Glide.with(context)
                .b(url)
                .a(imageView);
    }

    public void loadPlaceholder(Context context, ImageView imageView, String url, int placeholderId) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(j.d)
                .a(placeholderId)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    /**
     * 使用缓存的占位图加载
     */
    public void loadCachedPlaceholder(Context context, ImageView imageView, String url, int placeHolderId) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(j.d)
                .c(getCachedDrawable(context.getResources(), placeHolderId))
                .c(AppResources.drawable.img_picture_fail)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    /**
     * 不带占位图、不进行图片转换类型加载
     */
    public void loadPlain(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(j.d)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    /**
     * 带失败占位图并指定尺寸加载
     */
    public void loadSized(Context context, ImageView imageView, String url, int placeHolderId, int w, int h) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(new n())
                .a(j.d)
                .c(placeHolderId)
                .a(g_2.NORMAL)
                .e(w, h);
        Glide.with(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    public void loadSized(Context context, ImageView imageView, int uId, int placeholderId, int w, int h) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(new n())
                .a(j.d)
                .c(placeholderId)
                .a(g_2.NORMAL)
                .e(w, h);
        Glide.with(context)
                .b(uId)
                .a(options)
                .a(imageView);
    }

    /**
     * 加载圆角图片
     */
    public void loadRounded(Context context, ImageView imageView, String url, int placeholderId) {
        if (isContextDestroyed(context)) return;

        h options = new h()
                .k()
                .b(new l(), new ae(DensityUtils.dp2px(context, 4f)))
                .a(j.d)
                .c(getCachedDrawable(context.getResources(), placeholderId))
                .c(AppResources.drawable.img_picture_fail)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(url)
                .a(options)
                .a(new g<Drawable>() {
                    @Override
                    public boolean onLoadFailed(q e, Object model, p<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, p<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .a(imageView);
    }

    /**
     * 加载动态变换后的图片 (重新裁剪宽高)
     */
    public void loadTransformed(Context context, ImageView imageView, String url, int newWidth, int newHeight, int borderWidth) {
        if (isContextDestroyed(context)) return;

        Glide.with(context)
                .b(url)
                .a(new com.bumptech.glide.load.n[]{new c.a.a.a.g(newWidth, newHeight, c.a.a.a.g.a_2.TOP), new k(borderWidth, 0)})
                .a(j.d)
                .a(AppResources.drawable.img_picture_loading)
                .c(AppResources.drawable.img_picture_fail)
                .a(g_2.NORMAL)
                .a(imageView);
    }

    /**
     * 加载动态变换后的图片 (重新裁剪宽高)
     */
    public void loadTransformedCached(Context context, ImageView imageView, String url, int newWidth, int newHeight, int round) {
        if (isContextDestroyed(context)) return;

        int radius = DensityUtils.dp2px(context, round);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, radius);
        transformation.setSquareCorners(true, true, false, false);

        Glide.with(context)
                .b(url)
                .a(new c.a.a.a.g(newWidth, newHeight, c.a.a.a.g.a_2.TOP))
                .a(j.d)
                .a(AppResources.drawable.img_picture_loading)
                .c(AppResources.drawable.img_picture_fail)
                .a(g_2.NORMAL)
                .a(imageView);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap resultBitmap);
    }

    /**
     * 加载为 Bitmap 并回调
     */
    public void loadBitmap(Context context, String url, BitmapCallback callback) {
        if (isContextDestroyed(context)) return;
        Glide.with(context)
                .h()
                .b(url)
                .a(new com.bumptech.glide.f.a.n<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.f.b.f<? super Bitmap> transition) {
                        callback.onBitmapLoaded(resource);
                    }
                });
    }

    public void loadRoundedCorners(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) return;
        k corners = new k(20, 0, k.a_2.ALL);
        com.bumptech.glide.load.h<Bitmap> multiTransformation = new com.bumptech.glide.load.h<>(corners);
        h options = h.c(multiTransformation);

        Glide.with(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    public void loadCustomCorners(Context context, ImageView imageView, String url,
                                  int placeholderId,
                                  boolean tl, boolean tr, boolean bl, boolean br) {
        if (isContextDestroyed(context)) return;
        int placeHolder = placeholderId == 0 ? AppResources.drawable.img_picture_loading : placeholderId;
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4f));
        transformation.setSquareCorners(tl, tr, bl, br);
        h options = new h()
                .k()
                .a(transformation)
                .a(j.d)
                .c(getCachedDrawable(context.getResources(), placeHolder))
                .c(AppResources.drawable.img_picture_fail)
                .a(g_2.NORMAL);
        Glide.with(context).b(url)
                .a(options)
                .a(imageView);
    }

    /**
     * newPath is a link or contentProvider path.
     */
    public void loadUri(Context context, ImageView imageView, Uri newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;
        Glide.with(context)
                .b(newPath)
                .a(new h()
                                .a(new n())
                                .a(j.d)
                                .c(placeholderId)
                                .a(g_2.NORMAL)
                )
                .a(imageView);
    }

    public void loadThumbnail(Context context, ImageView imageView, String newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;
        h options = new h();
        options.s()
                .r()
                .e(800, 800)
                .c(getCachedDrawable(context.getResources(), placeholderId))
                .c(AppResources.drawable.img_picture_fail);
        Glide.with(context).c(options).b(newPath).a(0.1f).a(imageView);
    }

    public void loadWithAvatarPlaceholder(Context context, ImageView imageView, String url, int placeholderId) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(new n())
                .a(j.d)
                .a(placeholderId)
                .c(AppResources.drawable.default_avatar)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    public void loadAvatar(Context context, ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(AppResources.drawable.default_avatar);
            return;
        }
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(new n())
                .a(j.d)
                .a(AppResources.drawable.default_avatar)
                .c(AppResources.drawable.default_avatar)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(url)
                .a(options)
                .a(imageView);
    }

    public void loadPredrawnImage(Context context, ImageView imageView, String newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(new n())
                .a(j.d)
                .a(placeholderId)
                .c(AppResources.drawable.img_picture_fail)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(newPath)
                .a(options)
                .a(imageView);
    }

    public void loadWithHalfThumbnail(Context context, ImageView imageView, String newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(j.d)
                .a(placeholderId)
                .c(AppResources.drawable.img_picture_fail)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(newPath)
                .a(options)
                .a(Defaults.thumbnailRatio)
                .a(imageView);
    }

    public void loadUriWithThumbnail(Context context, ImageView imageView, Uri newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;

        h options = new h()
                .a(j.d)
                .a(placeholderId)
                .c(AppResources.drawable.img_picture_fail)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(newPath)
                .a(options)
                .a(Defaults.thumbnailRatio)
                .a(imageView);
    }

    public void loadFile(Context context, ImageView imageView, File file, int placeholderId) {
        if (isContextDestroyed(context)) return;

        h options = new h()
                .a(j.d)
                .c(placeholderId)
                .a(g_2.NORMAL);
        Glide.with(context)
                .b(file)
                .a(options)
                .a(Defaults.thumbnailRatio)
                .a(imageView);
    }

    public void loadResized(Context context, ImageView imageView, String url, int w, int h, int placeholderId) {
        if (isContextDestroyed(context)) return;
        h options = new h()
                .a(j.d)
                .c(placeholderId)
                .a(g_2.NORMAL)
                .e(w, h);
        Glide.with(context).b(url)
                .a(options)
                .a(imageView);
    }

    public void loadResourceWithPlaceholder(Context context, ImageView imageView, int url, int placeholderId) {
        if (isContextDestroyed(context)) return;
        Glide.with(context)
                .b(url)
                .a(new h()
                        .a(j.d)
                        .a(placeholderId)
                        .c(AppResources.drawable.img_picture_fail)
                        .a(g_2.NORMAL))
                .a(imageView);
    }

    public void loadResourceWithError(Context context, ImageView imageView, int url, int placeholderId) {
        if (isContextDestroyed(context)) return;
        Glide.with(context)
                .b(url)
                .a(new h()
                        .a(new n())
                        .a(j.d)
                        .a(placeholderId)
                        .c(AppResources.drawable.img_picture_fail)
                        .a(g_2.NORMAL))
                .a(imageView);
    }

    public void loadResourceSimple(Context context, ImageView imageView, int resId, int placeholderId) {
        if (isContextDestroyed(context)) return;
        Glide.with(context)
                .b(resId)
                .a(new h()
                        .a(j.d)
                        .c(placeholderId)
                        .a(g_2.NORMAL))
                .a(imageView);
    }

    public void clearDiskCacheAsync(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    public void clearMemory2(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 空闲状态 (0) 时恢复请求，否则暂停请求
     */
    public static void updateRequestState(Context context, int state) {

        if (isContextDestroyed(context)) return;

        if (state == 0) {
            Glide.with(context).f();
        } else {
            Glide.with(context).b();
        }
    }

    public static boolean isContextDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isDestroyed();
        }
        return false;
    }
}
