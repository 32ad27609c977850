/*
 * Holds the target directory for DownloadCacheManager.moveOldToNewer and calls it only when the
 * result is true.
 */
package com.alridex.msj.player.cache

import io.reactivex.functions.Consumer

// 获得读写权限后把旧缓存迁移到新目录
internal class MoveDirCallback(private val cacheDir: String) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            DownloadCacheManager.moveOldToNewer(cacheDir)
        }
    }
}
