/*
 * Handles the result of a network check for a single period. On true, it builds a fresh course
 * from the course details and hands the period to DownloadCacheManager. On false, it only shows a
 * short toast.
 */
package com.alridex.msj.player.cache

import com.blankj.utilcode.util.ToastUtils
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.player.download.DownloadConstants
import com.alridex.msj.player.old.entity.CourseDetailVo
import io.reactivex.functions.Consumer

class CourseCreateObserver(private val periodEntity: PeriodEntity, private val courseDetailVo: CourseDetailVo) : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        createCourseAndDownload(t)
    }

    private fun createCourseAndDownload(enable: Boolean) {
        if (enable) {
            periodEntity.state = DownloadConstants.DownloadState.WAIT.value
            // The course gets id 0L and WAIT state, and it holds only this one period.
            val courseEntity = CourseEntity(0L, this.courseDetailVo.id, this.courseDetailVo.coverImageUrl, this.courseDetailVo.name, DownloadConstants.DownloadState.WAIT.value)
            courseEntity.periods.add(this.periodEntity)
            DownloadCacheManager.downloadPeriodEntity(courseEntity, this.periodEntity)
        } else {
            // Nothing is queued or saved in this branch.
            ToastUtils.showShort("当前网络不可用")
        }
    }
}
