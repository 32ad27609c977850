/*
 * Sets Glide's app-wide options: a disk cache of diskCacheSize bytes (1024³), a memory cache and a
 * bitmap pool each sized memoryCacheSize, and RGB_565 as the default decode format.
 * memoryCacheSize is the runtime's maximum memory, cast to int and then divided by eight.
 */
package com.alridex.baselib.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 配置
 */
public class SimpleGlideModule extends AppGlideModule {
    //内存缓存
    int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
    //磁盘缓存
    int diskCacheSize = 1024 * 1024 * 1024;//1G

    @Override
    public void applyOptions(Context c, GlideBuilder builder) {
        //内部缓存和外部缓存的设置
        builder.setDiskCache(new InternalCacheDiskCacheFactory(c, diskCacheSize));
        // Puts the cache in a "cache" folder, using external cache storage when it is available
        // and internal storage otherwise.
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(c, "cache", diskCacheSize));
        //内存缓存
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // The pool gets the same limit as the memory cache, so together they can hold twice
        // memoryCacheSize.
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
        //默认图片格式修改为较小内存的格式565
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading modules declared in AndroidManifest metadata.
        return false;
    }
}
