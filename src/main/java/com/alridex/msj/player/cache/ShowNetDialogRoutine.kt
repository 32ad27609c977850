/*
 * Shows the mobile-data question on the current activity, or returns at once when there is none,
 * and then the consumer is never called.
 */
package com.alridex.msj.player.cache

import com.alridex.baselib.util.AppManager
import com.alridex.baselib.widget.MessageDialog
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope

// 非WiFi网络下询问是否用流量缓存，同意后记住
internal class ShowNetDialogRoutine(private val consumer: Consumer<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = AppManager.getInstance().currentActivity() ?: return
        MessageDialog.Builder(activity)
            .setMessage("当前为非WiFi网络，缓存视频将消耗手机流量，是否继续？")
            .setLeftText("取消")
            .setRightText("继续缓存")
            .useWarmLayout()
            .setListener {
                // agreeNet is set before the consumer runs, so whatever the consumer starts
                // already sees the consent.
                DownloadCacheManager.agreeNet = true
                consumer.accept(true)
            }.build().show()
    }
}
