/*
 * Consumer that cleans up periods stored with DELETE state. Each such period is checked against
 * the Polyv downloader's video list. The period is then either given a usable state again or
 * removed from the box.
 */
package com.alridex.msj.player.cache

import com.easefun.polyvsdk.download.util.PolyvDownloaderUtils
import com.alridex.msj.obox.BoxManager
import com.alridex.msj.obox.boxbean.PeriodEntityInfo
import com.alridex.msj.player.download.DownloadConstants
import io.reactivex.functions.Consumer

object DeleteStaleCheck : Consumer<Long> {


    override fun accept(t: Long?) {
        cleanDeletedVideos(t)
    }

    /**
     * The Long argument is not read.
     */
    private fun cleanDeletedVideos(all: Long?) {
        val downloadVideoList = PolyvDownloaderUtils.getDownloadVideoList()
        // Periods that are marked as deleted
        val periodEntities = BoxManager.getInstance().periodEntityBox.query()
                .equal(PeriodEntityInfo.state, DownloadConstants.DownloadState.DELETE.value.toLong())
                .build()
                .find()
        for (item in periodEntities) {
            // A period counts as listed only when both its vid and its bitrate match a downloader
            // entry.
            val any = downloadVideoList.any { it.videoId == item.vid && it.bitrate == item.bitrate }
            if (any && PolyvDownloaderUtils.deleteVideo(item.vid, item.bitrate) == 5) {
                // Reached only when the video is listed and deleteVideo returns 5. Progress below
                // 100 gives PAUSE, and 100 or more gives SUCCESS.
                if (item.progress < 100) item.state = DownloadConstants.DownloadState.PAUSE.value else item.state = DownloadConstants.DownloadState.SUCCESS.value
                BoxManager.getInstance().periodEntityBox.put(item)
            } else {
                // This covers unlisted videos and any other deleteVideo result.
                BoxManager.getInstance().periodEntityBox.remove(item)
            }

        }
        // This runs once, after every DELETE-state period has been handled.
        DownloadCacheManager.delDisposable = null

    }

}
