/*
 * Singleton facade over Glide that loads images from URLs, URIs, files and resource ids into
 * ImageViews, using preset mixes of disk caching, placeholders, error images, crops and rounded or
 * circular transforms. Each load method returns without starting a request when the context is a
 * destroyed Activity, then builds options and hands them to Glide.with(context). Several methods
 * turn placeholder ids into drawables through a small LRU cache of CenterBitmapDrawable instances
 * that persists across calls on the single instance. Static helpers pause or resume requests and
 * expose the destroyed check, and two methods clear Glide's global disk and memory caches.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.alridex.baselib.R;
import com.alridex.baselib.util.DensityUtils;

import java.io.File;

public class ImageLoader {
    /**
     * Fixed tuning values: thumbnailRatio is the thumbnail size multiplier for the half-thumbnail
     * loads, and cornerRadius is the pixel radius used by loadRoundedCorners.
     */
    static class Defaults {
        public static final int cornerSize = 20;
        public static final int cornerRadius = 20;
        public static final float thumbnailRatio = 0.5f;
    }

    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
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

    /**
     * Holds at most 5 placeholder drawables keyed by resource id; with LruCache's default sizeOf
     * each entry counts as 1, so a sixth distinct id evicts the least recently used entry.
     */
    private LruCache<Integer, Drawable> drawableCache = new LruCache<>(5);

    /**
     * Returns the cached drawable for an id, or decodes, stores and returns a new
     * CenterBitmapDrawable on a miss; ids of 0 or below give null without any decode. Every
     * request that uses the same id receives the same Drawable instance.
     */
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
        // Uses Glide's default options: no placeholder, no error image and the default disk cache
        // strategy.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public void loadPlaceholder(Context context, ImageView imageView, String url, int placeholderId) {
        if (isContextDestroyed(context)) return;
        // DiskCacheStrategy.RESOURCE, used by most methods here, stores the decoded and
        // transformed result on disk rather than the original source data, so each distinct size
        // or transform is its own cache entry.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderId)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 使用缓存的占位图加载
     */
    public void loadCachedPlaceholder(Context context, ImageView imageView, String url, int placeHolderId) {
        if (isContextDestroyed(context)) return;
        // The placeholder comes from the LRU cache and is drawn centered at its own size, unlike
        // loadPlaceholder, which passes the raw id to Glide; failures show img_picture_fail.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(getCachedDrawable(context.getResources(), placeHolderId))
                .error(R.drawable.img_picture_fail)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 不带占位图、不进行图片转换类型加载
     */
    public void loadPlain(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 带失败占位图并指定尺寸加载
     */
    public void loadSized(Context context, ImageView imageView, String url, int placeHolderId, int w, int h) {
        if (isContextDestroyed(context)) return;
        // Decodes at exactly w by h pixels before the circle crop; placeholderId is used only as
        // the error image, so nothing is shown while loading.
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(placeHolderId)
                .priority(Priority.NORMAL)
                .override(w, h);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadSized(Context context, ImageView imageView, int resId, int placeholderId, int w, int h) {
        if (isContextDestroyed(context)) return;
        // Same pipeline as the URL overload, but the source is a drawable resource id.
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(placeholderId)
                .priority(Priority.NORMAL)
                .override(w, h);
        Glide.with(context)
                .load(resId)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public void loadRounded(Context context, ImageView imageView, String url, int placeholderId) {
        if (isContextDestroyed(context)) return;

        // centerCrop() is set first, but the later transform call replaces it with the CenterCrop
        // plus RoundedCorners pair; the radius comes from DensityUtils.dp2px(context, 4f).
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(context, 4f)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(getCachedDrawable(context.getResources(), placeholderId))
                .error(R.drawable.img_picture_fail)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 加载动态变换后的图片 (重新裁剪宽高)
     */
    public void loadTransformed(Context context, ImageView imageView, String url, int newWidth, int newHeight, int radius) {
        if (isContextDestroyed(context)) return;

        // CropTransformation cuts the image to newWidth by newHeight and keeps the top edge, then
        // the rounded-corner pass applies radius with a margin of 0; radius goes in unconverted,
        // unlike loadTransformedCached.
        Glide.with(context)
                .load(url)
                .transform(new jp.wasabeef.glide.transformations.CropTransformation(newWidth, newHeight, jp.wasabeef.glide.transformations.CropTransformation.CropType.TOP), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(radius, 0))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_picture_loading)
                .error(R.drawable.img_picture_fail)
                .priority(Priority.NORMAL)
                .into(imageView);
    }

    /**
     * 加载动态变换后的图片 (重新裁剪宽高)
     */
    public void loadTransformedCached(Context context, ImageView imageView, String url, int newWidth, int newHeight, int round) {
        if (isContextDestroyed(context)) return;

        // round passes through DensityUtils.dp2px before the package's
        // RoundedCornersTransformation is built from it.
        int radius = DensityUtils.dp2px(context, round);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, radius);
        transformation.setSquareCorners(true, true, false, false);

        Glide.with(context)
                .load(url)
                .transform(new jp.wasabeef.glide.transformations.CropTransformation(newWidth, newHeight, jp.wasabeef.glide.transformations.CropTransformation.CropType.TOP), transformation)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_picture_loading)
                .error(R.drawable.img_picture_fail)
                .priority(Priority.NORMAL)
                .into(imageView);
    }

    /**
     * Receives the decoded Bitmap when a loadBitmap request succeeds.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap resultBitmap);
    }

    /**
     * 加载为 Bitmap 并回调
     */
    public void loadBitmap(Context context, String url, BitmapCallback callback) {
        if (isContextDestroyed(context)) return;
        // asBitmap makes Glide decode to a Bitmap, and SimpleTarget's no-argument form asks for
        // the original size. The callback runs only on success; if the load fails, or the context
        // is destroyed, it is never called.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onBitmapLoaded(resource);
                    }
                });
    }

    public void loadRoundedCorners(Context context, ImageView imageView, String url) {
        if (isContextDestroyed(context)) return;
        // Rounds all four corners at Defaults.cornerRadius (20) raw pixels with zero margin;
        // bitmapTransform applies only this transform, with no placeholder or error image.
        jp.wasabeef.glide.transformations.RoundedCornersTransformation corners = new jp.wasabeef.glide.transformations.RoundedCornersTransformation(Defaults.cornerRadius, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL);
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(corners);
        RequestOptions options = RequestOptions.bitmapTransform(multiTransformation);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadCustomCorners(Context context, ImageView imageView, String url,
                                  int placeholderId,
                                  boolean tl, boolean tr, boolean bl, boolean br) {
        if (isContextDestroyed(context)) return;
        // An id of 0 falls back to img_picture_loading before the cache lookup, because
        // getCachedDrawable would return null for 0 and leave the view without a placeholder.
        int placeHolder = placeholderId == 0 ? R.drawable.img_picture_loading : placeholderId;
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4f));
        // The four flags go to setSquareCorners in the order received: tl, tr, bl, br.
        transformation.setSquareCorners(tl, tr, bl, br);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(transformation)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(getCachedDrawable(context.getResources(), placeHolder))
                .error(R.drawable.img_picture_fail)
                .priority(Priority.NORMAL);
        Glide.with(context).load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * newPath is a link or contentProvider path.
     */
    public void loadUri(Context context, ImageView imageView, Uri newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;
        // Circle-crops the URI's image; placeholderId is only the error image.
        Glide.with(context)
                .load(newPath)
                .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(placeholderId)
                                .priority(Priority.NORMAL)
                )
                .into(imageView);
    }

    public void loadThumbnail(Context context, ImageView imageView, String newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;
        RequestOptions options = new RequestOptions();
        // Caps decoding at 800 by 800, turns off crossfade and any fit-to-view transform, and
        // leaves the disk cache strategy at Glide's default.
        options.dontAnimate()
                .dontTransform()
                .override(800, 800)
                .placeholder(getCachedDrawable(context.getResources(), placeholderId))
                .error(R.drawable.img_picture_fail);
        // thumbnail(0.1f) first loads a pass at a tenth of the target size, 80 by 80 for the 800
        // by 800 override, and shows it while the full image loads.
        Glide.with(context).load(newPath).apply(options).thumbnail(0.1f).into(imageView);
    }

    public void loadWithAvatarPlaceholder(Context context, ImageView imageView, String url, int placeholderId) {
        if (isContextDestroyed(context)) return;
        // Circle-crops with the caller's placeholder while loading and default_avatar on failure.
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderId)
                .error(R.drawable.default_avatar)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadAvatar(Context context, ImageView imageView, String url) {
        // TextUtils.isEmpty covers both null and "", and shows default_avatar at once without a
        // request; this happens before the destroyed check, so even a destroyed Activity's view
        // gets the default.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_avatar);
            return;
        }
        if (isContextDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadPredrawnImage(Context context, ImageView imageView, String newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;
        // Same as loadWithAvatarPlaceholder except failures show img_picture_fail instead of
        // default_avatar.
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderId)
                .error(R.drawable.img_picture_fail)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(newPath)
                .apply(options)
                .into(imageView);
    }

    public void loadWithHalfThumbnail(Context context, ImageView imageView, String newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderId)
                .error(R.drawable.img_picture_fail)
                .priority(Priority.NORMAL);
        // thumbnail(0.5f) first shows a half-size pass, for example 200 by 150 for a 400 by 300
        // target, until the full image is ready.
        Glide.with(context)
                .load(newPath)
                .apply(options)
                .thumbnail(Defaults.thumbnailRatio)
                .into(imageView);
    }

    public void loadUriWithThumbnail(Context context, ImageView imageView, Uri newPath, int placeholderId) {
        if (isContextDestroyed(context)) return;

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderId)
                .error(R.drawable.img_picture_fail)
                .priority(Priority.NORMAL);
        // Same as loadWithHalfThumbnail, but the source is a Uri.
        Glide.with(context)
                .load(newPath)
                .apply(options)
                .thumbnail(Defaults.thumbnailRatio)
                .into(imageView);
    }

    public void loadFile(Context context, ImageView imageView, File file, int placeholderId) {
        if (isContextDestroyed(context)) return;

        // No loading placeholder is set; placeholderId only appears if the file fails to load.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(placeholderId)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(file)
                .apply(options)
                .thumbnail(Defaults.thumbnailRatio)
                .into(imageView);
    }

    public void loadResized(Context context, ImageView imageView, String url, int w, int h, int placeholderId) {
        if (isContextDestroyed(context)) return;
        // Decodes at w by h without any crop or shape transform; placeholderId serves only as the
        // error image.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(placeholderId)
                .priority(Priority.NORMAL)
                .override(w, h);
        Glide.with(context).load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadResourceWithPlaceholder(Context context, ImageView imageView, int resId, int placeholderId) {
        if (isContextDestroyed(context)) return;
        // Loads a resource id without any transform, showing placeholderId while loading and
        // img_picture_fail on failure.
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderId)
                        .error(R.drawable.img_picture_fail)
                        .priority(Priority.NORMAL))
                .into(imageView);
    }

    public void loadResourceWithError(Context context, ImageView imageView, int resId, int placeholderId) {
        if (isContextDestroyed(context)) return;
        // Like loadResourceWithPlaceholder, but the result is circle-cropped.
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .transform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderId)
                        .error(R.drawable.img_picture_fail)
                        .priority(Priority.NORMAL))
                .into(imageView);
    }

    public void loadResourceSimple(Context context, ImageView imageView, int resId, int placeholderId) {
        if (isContextDestroyed(context)) return;
        // Loads a resource id with no loading placeholder and no transform; placeholderId is used
        // only on failure.
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(placeholderId)
                        .priority(Priority.NORMAL))
                .into(imageView);
    }

    public void clearDiskCacheAsync(Context context) {
        // Glide's clearDiskCache must run off the main thread, so each call starts a new thread;
        // callers get no signal when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    public void clearMemory(Context context) {
        // Glide's clearMemory must be called on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 空闲状态 (0) 时恢复请求，否则暂停请求
     */
    public static void updateRequestState(Context context, int state) {

        if (isContextDestroyed(context)) return;

        // 0 is AbsListView.SCROLL_STATE_IDLE; any other state pauses, so touch scrolling pauses
        // here, while GlideScrollListener resumes on it.
        if (state == 0) {
            Glide.with(context).resumeRequests();
        } else {
            Glide.with(context).pauseRequests();
        }
    }

    public static boolean isContextDestroyed(Context context) {
        // Only a direct Activity instance is checked; application contexts and wrappers around an
        // Activity always count as alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isDestroyed();
        }
        return false;
    }
}
