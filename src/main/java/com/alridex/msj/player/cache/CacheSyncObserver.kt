/*
 * Copies an old cache directory into cacheDir and deletes the old one only when copyFile reports
 * success. moveState stays true during the move, and the finally block resets it even when copying
 * throws.
 */
package com.alridex.msj.player.cache

import com.blankj.utilcode.util.FileUtils
import io.reactivex.functions.Consumer
import java.io.File

// 把找到的旧缓存目录复制到新目录，全部复制成功后删除旧目录
internal class CacheSyncObserver(private val cacheDir: String) : Consumer<String> {
    override fun accept(oldDir: String) {
        DownloadCacheManager.moveState = true
        try {
            File(cacheDir).mkdirs()
            if (DownloadCacheManager.copyFile(File(oldDir), cacheDir, true)) {
                FileUtils.delete(oldDir)
            }
        } finally {
            DownloadCacheManager.moveState = false
        }
    }
}
