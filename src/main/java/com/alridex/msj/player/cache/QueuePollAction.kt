package com.alridex.msj.player.cache

import com.alridex.baselib.util.CountDownTimer

internal object QueuePollAction : CountDownTimer.CountdownListener {

    override fun action(time: Long) {
        val entity = DownLoadUtil.delPerQueue.poll()
        if (entity != null) {
            val courses = DownLoadUtil.courses.filter { course -> course.courseId == entity.courseId }
            if (courses.isNullOrEmpty()) return
            DownLoadUtil.deletePeriod(entity, courses[0])
        } else {
            DownLoadUtil.rxTimer?.cancel()
            DownLoadUtil.rxTimer = null
        }
    }

}
