package com.alridex.msj.player.cache

import com.blankj.utilcode.util.bk
import com.alridex.msj.obox.boxbean.CourseEntity
import io.a.n.b_2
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
                DownLoadUtil.deleteSection(courseEntity, t1)
                Unit
            }
                    .subscribeOn(b_2.b())
                    .observeOn(b_2.b())
                    .subscribe()
        }else{
            bk.a("当前网络不可用")
        }

    }

}
