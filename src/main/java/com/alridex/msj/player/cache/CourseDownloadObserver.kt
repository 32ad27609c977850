/*
 * Handles the result of a network check for a whole course. On true, each of its periods is passed
 * to downloadPeriodEntity. On false, it only shows a short toast.
 */
package com.alridex.msj.player.cache

import com.blankj.utilcode.util.ToastUtils
import com.alridex.msj.obox.boxbean.CourseEntity
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CourseDownloadObserver(private val courseEntity: CourseEntity) : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        startDownload(t)
    }

    private fun startDownload(enable: Boolean) {
        if(enable){
            // Hand the periods over one by one, 100 ms apart
            Observable.zip(Observable.fromIterable(this.courseEntity.periods), Observable.interval(100, TimeUnit.MILLISECONDS)) { t1, _ ->
                DownloadCacheManager.downloadPeriodEntity(courseEntity, t1)
                // zip pairs each period with one interval tick and ends when the period list runs
                // out. The lambda returns Unit only because zip must emit a value.
                Unit
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe()
        }else{
            ToastUtils.showShort("当前网络不可用")
        }

    }

}
