/*
 * Shows a single-button notice on the current activity that storage is too low; with no current
 * activity nothing appears, and no callback is attached.
 */
package com.alridex.msj.player.cache

import com.alridex.baselib.util.AppManager
import com.alridex.baselib.widget.MessageDialog
import kotlinx.coroutines.CoroutineScope

// 存储空间不足提示
internal class SpaceDialogRoutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = AppManager.getInstance().currentActivity() ?: return
        MessageDialog.Builder(activity)
            .setMessage("手机存储空间不足，请清理后再缓存")
            .setRightText("知道了")
            .useWarmLayout()
            .build().show()
    }
}
