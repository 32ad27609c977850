/*
 * Callback for per-video download updates, plus the stored state codes; each state carries an
 * explicit value, from 1 upward.
 */
package com.alridex.msj.player.download

/**
 * 下载监听：课程id、视频vid、进度、状态、速度
 */
interface DownloadConstants {

    fun notifyStatus(courseId: Long, vid: String?, progress: Int = 0, state: DownloadState, speed: Int = 0)

    /**
     * 下载状态，0 为未缓存
     */
    enum class DownloadState(val value: Int) {
        WAIT(1), DOWNLOADING(2), PAUSE(3), FAILED(4), SUCCESS(5), DELETE(6), SPEED(7), DAMAGE(8)
    }
}
