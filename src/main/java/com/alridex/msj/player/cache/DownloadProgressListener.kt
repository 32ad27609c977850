/*
 * Pushes a period's download progress, success and failure into its PeriodEntity and out to every
 * listener in DownloadCacheManager.listeners. Each instance is bound to one period and its course.
 * Progress callbacks change only the entity in memory, while success and failure also write it to
 * periodEntityBox, so the last progress value is stored only when a final callback arrives.
 */
package com.alridex.msj.player.cache

import com.easefun.polyvsdk.PolyvDownloaderErrorReason
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2
import com.alridex.msj.obox.BoxManager
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.player.download.DownloadConstants.DownloadState

class DownloadProgressListener(private val period: PeriodEntity, private val course: CourseEntity) : IPolyvDownloaderProgressListener2{
    override fun onDownload(current: Long, total: Long) {
        // The percentage is truncated, not rounded: current 1023 of total 2048 gives 49.95, which
        // becomes 49.
        val progress = (current / total.toDouble() * 100).toInt()
        period.apply {
            this.progress = progress
            this.size = total
            // Raises the state to DOWNLOADING only while it is below SUCCESS, so a late progress
            // callback cannot overwrite SUCCESS or any higher state; this relies on the numeric
            // order of the DownloadState values.
            if (state < DownloadState.SUCCESS.value)
                state = DownloadState.DOWNLOADING.value
        }
        DownloadCacheManager.listeners.forEach {
            it.notifyStatus(course.courseId, period.vid, progress = progress, state = DownloadState.DOWNLOADING)
        }
    }

    override fun onDownloadSuccess(bitrate: Int) {
        period.apply {
            this.progress = 100 // 非真实进度
            state = DownloadState.SUCCESS.value
        }
        BoxManager.getInstance().periodEntityBox.put(period)

        DownloadCacheManager.listeners.forEach {
            it.notifyStatus(courseId = course.courseId, vid = period.vid, state = DownloadState.SUCCESS)
        }
    }

    override fun onDownloadFail(errorReason: PolyvDownloaderErrorReason) {
        if (errorReason.type == PolyvDownloaderErrorReason.ErrorType.DIR_SPACE_LACK){
            DownloadCacheManager.spaceDialog()
        }
        // Failure is recorded and sent to listeners even when the space dialog was shown.
        period.apply {
            state = DownloadState.FAILED.value
        }
        BoxManager.getInstance().periodEntityBox.put(period)
        DownloadCacheManager.listeners.forEach {
            it.notifyStatus(course.courseId, period.vid, state = DownloadState.FAILED)
        }
    }

}
