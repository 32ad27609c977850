/*
 * Loops over a copy of the period list, so pauseDownload may change the course's own list without
 * breaking the iteration.
 */
package com.alridex.msj.player.cache

import com.alridex.msj.obox.boxbean.CourseEntity
import io.reactivex.functions.Consumer

// 暂停课程下的所有期
internal class PauseCourseObserver(private val courseEntity: CourseEntity) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        ArrayList(courseEntity.periods).forEach {
            DownloadCacheManager.pauseDownload(courseEntity, it)
        }
    }
}
