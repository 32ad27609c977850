/*
 * Consumer that passes each error string, null included, to DownloadCacheManager.errorShow.
 */
package com.alridex.msj.player.cache

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<String> {

    override fun accept(t: String?) {
        logError(t)
    }

    private fun logError(error: String?){
        DownloadCacheManager.errorShow(error)

    }


}
