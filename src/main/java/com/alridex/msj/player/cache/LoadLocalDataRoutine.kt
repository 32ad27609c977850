/*
 * Rebuilds DownloadCacheManager.courses from the stored courses and periods, checked against the
 * downloader's video list. Periods in DELETE state are left out. A SUCCESS period whose vid and
 * bitrate match no listed video becomes DAMAGE in memory only, since nothing is put back to the
 * box. Courses left with no periods, or repeating an earlier courseId, are skipped. The shared
 * list is swapped only after the loop.
 */
package com.alridex.msj.player.cache

import com.easefun.polyvsdk.download.util.PolyvDownloaderUtils
import com.alridex.msj.obox.BoxManager
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.player.download.DownloadConstants.DownloadState
import kotlinx.coroutines.CoroutineScope

// 从数据库加载缓存课程到内存，已完成但文件不在的期标记为损坏
internal class LoadLocalDataRoutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val videos = PolyvDownloaderUtils.getDownloadVideoList()
        val periods = BoxManager.getInstance().periodEntityBox.all.filter { it.state != DownloadState.DELETE.value }
        val list = ArrayList<CourseEntity>()
        for (course in BoxManager.getInstance().courseEntityBox.all) {
            course.periods = ArrayList(periods.filter { it.courseId == course.courseId })
            course.periods.forEach { period ->
                if (period.state == DownloadState.SUCCESS.value && videos.none { it.videoId == period.vid && it.bitrate == period.bitrate }) {
                    period.state = DownloadState.DAMAGE.value
                }
            }
            if (course.periods.isNotEmpty() && list.none { it.courseId == course.courseId }) {
                list.add(course)
            }
        }
        DownloadCacheManager.courses.clear()
        DownloadCacheManager.courses.addAll(list)
    }
}
