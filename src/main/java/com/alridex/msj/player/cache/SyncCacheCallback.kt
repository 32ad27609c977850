/*
 * Shared single instance; a true result runs executeSyncCache, and false does nothing.
 */
package com.alridex.msj.player.cache

import io.reactivex.functions.Consumer

// 获得读写权限后同步旧缓存
internal object SyncCacheCallback : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            DownloadCacheManager.executeSyncCache()
        }
    }
}
