/*
 * Coroutine body that restarts a period's download from scratch. It clears the Polyv downloader's
 * record for the period's vid and bitrate, resets the period to WAIT, stores it, then queues it
 * again.
 */
package com.alridex.msj.player.cache

import com.easefun.polyvsdk.PolyvDownloaderManager
import com.alridex.msj.obox.BoxManager
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.player.download.DownloadConstants
import kotlinx.coroutines.CoroutineScope

class DelAndDownPeriodTask(private val periodEntity: PeriodEntity, private val courseEntity: CourseEntity) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        PolyvDownloaderManager.clearPolyvDownload(this.periodEntity.vid, this.periodEntity.bitrate).delete()
        this.periodEntity.state = DownloadConstants.DownloadState.WAIT.value
        // The period is written straight to the box before downloadPeriodEntity is called.
        BoxManager.getInstance().periodEntityBox.put(this.periodEntity)
        DownloadCacheManager.downloadPeriodEntity(courseEntity, periodEntity)

    }

}
