/*
 * Stores the speed the downloader reports on the bound PeriodEntity and passes it to every
 * listener as a SPEED status.
 */
package com.alridex.msj.player.cache

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.player.download.DownloadConstants.DownloadState

internal class DownloadSpeedListener(private val period: PeriodEntity, private val course: CourseEntity) : IPolyvDownloaderSpeedListener{
    override fun onSpeed(speed: Int) {
        // The speed is kept only in memory and is never written to the box here.
        period.speed = speed
        DownloadCacheManager.listeners.forEach {
            it.notifyStatus(course.courseId, period.vid, state = DownloadState.SPEED, speed = speed)
        }
    }
}
