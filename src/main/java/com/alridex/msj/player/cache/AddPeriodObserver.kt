/*
 * Registers a period for download and queues it for a timed start. The period and its course are
 * merged into DownloadCacheManager's in-memory course list and saved, and then the period is
 * offered to cachePerQueue. One shared rxTimer drains that queue, starting one download per tick,
 * and stops itself when the queue is empty.
 */
package com.alridex.msj.player.cache

import com.alridex.baselib.util.CountDownTimer
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.player.download.DownloadConstants
import io.reactivex.functions.Consumer
import org.json.JSONObject

class AddPeriodObserver(private val periodEntity: PeriodEntity, private val courseEntity: CourseEntity) : Consumer<JSONObject> {

    override fun accept(json: JSONObject?) {
        addPeriodToQueue(json)
    }

    private fun addPeriodToQueue(obj: JSONObject?) {
        var periodEntity = this.periodEntity
        // Courses are matched by courseId only, and only the first match is used below.
        val courses = DownloadCacheManager.courses.filter { course -> course.courseId == this.courseEntity.courseId }
        if (courses.isNullOrEmpty()) {
            DownloadCacheManager.courses.add(this.courseEntity)
            DownloadCacheManager.saveLocal(this.courseEntity)
            DownloadCacheManager.saveLocal(periodEntity)
        } else {
            val filter = courses[0].periods.filter { it.vid == periodEntity.vid }
            if (filter.isNullOrEmpty()) {
                courses[0].periods.add(periodEntity)
                DownloadCacheManager.saveLocal(periodEntity)
            } else {
                // A period already downloaded successfully returns here and is not queued again.
                if (filter[0].state == DownloadConstants.DownloadState.SUCCESS.value) return
                // The stored instance replaces the argument, so the queued object is the one held
                // in the course list, reset to WAIT.
                periodEntity = filter[0]
                periodEntity.state = DownloadConstants.DownloadState.WAIT.value
                DownloadCacheManager.saveLocal(periodEntity)
            }
        }
        DownloadCacheManager.cachePerQueue.offer(periodEntity)
        // A new timer is created only when none is running; later calls just add to the queue the
        // current timer is draining.
        if (DownloadCacheManager.rxTimer == null) {
            DownloadCacheManager.rxTimer = CountDownTimer()
            // Every 100 ms start the next queued period until the queue is empty
            DownloadCacheManager.rxTimer?.start(100, {
                val pollPeriod = DownloadCacheManager.cachePerQueue.poll()
                if (pollPeriod != null) {
                    val downloadCourses = DownloadCacheManager.courses.filter { course -> course.courseId == pollPeriod.courseId }
                    // If the polled period's course is no longer listed, that period is dropped
                    // and this tick ends.
                    if (downloadCourses.isNullOrEmpty()) return@start
                    DownloadCacheManager.startDownload(downloadCourses[0], pollPeriod)
                } else {
                    DownloadCacheManager.rxTimer?.cancel()
                    DownloadCacheManager.rxTimer = null
                }
            })
        }
    }

}
