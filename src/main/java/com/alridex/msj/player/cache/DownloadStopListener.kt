/*
 * When the downloader stops, marks the bound period as PAUSE and notifies every listener.
 */
package com.alridex.msj.player.cache

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.player.download.DownloadConstants.DownloadState

internal class DownloadStopListener(private val period: PeriodEntity, private val course: CourseEntity) : IPolyvDownloaderStopListener{
    override fun onStop() {
        // A stop after a finished download is ignored, so a completed period is never shown as
        // paused; the PAUSE state is not persisted.
        if (period.state != DownloadState.SUCCESS.value){
            period.state = DownloadState.PAUSE.value
            DownloadCacheManager.listeners.forEach {
                it.notifyStatus(course.courseId, period.vid, state = DownloadState.PAUSE)
            }
        }
    }
}
