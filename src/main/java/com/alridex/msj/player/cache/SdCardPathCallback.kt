/*
 * After the mount info loads, hands existing "artDownLoad" directories to the consumer, first
 * under the external movies files dir and then under internal files.
 */
package com.alridex.msj.player.cache

import android.os.Environment
import android.text.TextUtils
import com.easefun.polyvsdk.PolyvDevMountInfo
import com.alridex.msj.framework.application.AppApplication
import io.reactivex.functions.Consumer
import java.io.File

internal class SdCardPathCallback(private val consumer: Consumer<String>) : PolyvDevMountInfo.OnLoadCallback {
    override fun callback() {
        // If the SD card is reported unavailable, the consumer is never called, even when the
        // internal directory exists.
        if (!PolyvDevMountInfo.getInstance().isSDCardAvaiable){
            return
        }
        if (!TextUtils.isEmpty(PolyvDevMountInfo.getInstance().externalSDCardPath)){
            val externalFile = AppApplication.getAppInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            if (externalFile != null){
                val dir = externalFile.path + File.separator + "artDownLoad"
                if (File(dir).exists()) {
                    consumer.accept(dir)
                }
            }
        }
        // This step runs whether or not the external branch succeeded, so the consumer can receive
        // two paths in one callback.
        val sd = AppApplication.getAppInstance().filesDir
        val dir = sd.path + File.separator + "artDownLoad"
        val fp = File(dir)
        if (fp.exists()) {
            consumer.accept(fp.path)
        }
    }
}
