/*
 * Coroutine body that wraps a list of periods in a new course and passes that course to
 * downloadCourseEntity.
 */
package com.alridex.msj.player.cache

import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.player.download.DownloadConstants
import com.alridex.msj.player.old.entity.CourseDetailVo
import kotlinx.coroutines.CoroutineScope

class SaveCourseTask(private val courseVo: CourseDetailVo, private val periods: ArrayList<PeriodEntity>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val courseEntity = CourseEntity(0L, courseVo.id, courseVo.coverImageUrl, courseVo.name, DownloadConstants.DownloadState.WAIT.value)
        // The caller's list becomes the course's periods, so later changes to that list show up in
        // the course too.
        courseEntity.periods = periods
        DownloadCacheManager.downloadCourseEntity(courseEntity)
    }

}
