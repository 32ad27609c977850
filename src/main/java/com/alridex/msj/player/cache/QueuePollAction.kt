/*
 * Timer tick for the delete queue. Each tick polls one period from delPerQueue and deletes it with
 * its course. An empty poll cancels rxTimer and sets it to null.
 */
package com.alridex.msj.player.cache

import com.alridex.baselib.util.CountDownTimer

internal object QueuePollAction : CountDownTimer.CountdownListener {

    override fun action(time: Long) {
        val entity = DownloadCacheManager.delPerQueue.poll()
        if (entity != null) {
            val courses = DownloadCacheManager.courses.filter { course -> course.courseId == entity.courseId }
            // A period whose course is missing from the list is dropped for this tick.
            if (courses.isNullOrEmpty()) return
            DownloadCacheManager.executeDelete(entity, courses[0])
        } else {
            DownloadCacheManager.rxTimer?.cancel()
            DownloadCacheManager.rxTimer = null
        }
    }

}
