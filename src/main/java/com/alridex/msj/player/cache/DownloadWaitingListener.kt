/*
 * Marks the bound period as WAIT when the downloader queues it, and tells every listener; the
 * state is changed only in memory.
 */
package com.alridex.msj.player.cache

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.player.download.DownloadConstants.DownloadState

internal class DownloadWaitingListener(private val period: PeriodEntity, private val course: CourseEntity) : IPolyvDownloaderWaitingListener {
    override fun onEnterWaiting() {
        period.state = DownloadState.WAIT.value
        DownloadCacheManager.listeners.forEach {
            it.notifyStatus(course.courseId, period.vid, state = DownloadState.WAIT)
        }
    }
}
