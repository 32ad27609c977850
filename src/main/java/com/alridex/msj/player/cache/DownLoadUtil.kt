package com.alridex.msj.player.cache

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.aa
import com.blankj.utilcode.util.bg
import com.blankj.utilcode.util.bk
import com.easefun.polyvsdk.PolyvBitRate
import com.easefun.polyvsdk.PolyvDevMountInfo
import com.easefun.polyvsdk.PolyvDownloader
import com.easefun.polyvsdk.PolyvDownloaderManager
import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.log.PolyvCommonLog
import com.alridex.baselib.util.CommonUtils
import com.alridex.baselib.util.RxTimer
import com.alridex.msj.framework.application.AppApplication
import com.alridex.msj.obox.DataManager
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.CourseEntityInfo
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.obox.boxbean.PeriodEntityInfo
import com.alridex.msj.player.event.DownLoadListener
import com.alridex.msj.player.event.DownLoadListener.DownloadState
import com.alridex.msj.player.old.entity.CourseDetailVo
import com.alridex.msj.player.ui.CourseValidateUtil
import com.alridex.msj.util.FileUtil
import com.alridex.msj.util.array.ArrayUtils
import io.a.ab
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object DownLoadUtil {
    /**
     * 默认时间
     */
    private const val DEFAULT_TIME: Long = 100

    /**
     * 删除倒计时
     */
    private var rxTimer: RxTimer? = null

    /**
     * 当前列表
     */
    val courses = ArrayList<CourseEntity>()

    /**
     * 下载监听
     */
    private val listeners = ArrayList<DownLoadListener>()

    /**
     * 下载队列
     */
    private val cachePerQueue = ConcurrentLinkedQueue<PeriodEntity>()

    /**
     * 删除队列
     */
    private val delPerQueue = ConcurrentLinkedQueue<PeriodEntity>()

    /**
     * 是否同意过允许2g/3g/4g下载
     */
    var agreeNet = false

    /**
     * 初始化磁盘缓存
     */
    var initCacheFinish = false

    /**
     * 移动缓存
     */
    var moveState = false
    var allMoveFileNum = 0
    var currentMoveFileNum = 0
    /**
     * 删除流
     */
    var delDisposable: Disposable? = null

    /**
     * 注册下载监听
     */
    fun registerListener(consumer: DownLoadListener?) {
        if (consumer != null && !listeners.contains(consumer)) {
            listeners.add(consumer)
        }
    }

    /**
     * 移除下载监听
     */
    fun dismissListener(consumer: DownLoadListener?) {
        if (consumer != null) {
            listeners.remove(consumer)
        }
    }

    /**
     * @description 获取CourseEntity
     */
    fun getCourseEntity(courseId: Long): CourseEntity? {
        return courses.firstOrNull { it.courseId == courseId }
    }

    /**
     * @description 下载当前期
     */
    fun downloadPeriod(courseVo: CourseDetailVo?, period: PeriodEntity) {
        if (courseVo == null) {
            return
        }
        netPass(CourseCreateObserver(period, courseVo))
    }

    /**
     * 下载多期
     */
    fun downloadSection(courseVo: CourseDetailVo?, periods: ArrayList<PeriodEntity>) {
        if (courseVo == null) {
            return
        }
        GlobalScope.launch(Dispatchers.h()) { SaveCourseTask(courseVo, periods) }
    }

    /**
     * 开始下载课程
     */
    private fun downloadCourseEntity(courseEntity: CourseEntity) {
        netPass(CourseDownloadObserver(courseEntity))
    }


    /**
     * 添加需要缓存的课程
     */
    private fun downloadPeriodEntity(courseEntity: CourseEntity, period: PeriodEntity) {
        val observer = AddPeriodObserver(period, courseEntity)
        CourseValidateUtil.checkAvailable(courseEntity.courseId, period.periodId, observer, ErrorLogger)
    }

    /**
     * 保存课程
     */
    private fun saveLocal(courseEntity: CourseEntity) {
        val courseBox = DataManager.getInstance().courseEntityBox
        val courses = courseBox.query().equal(CourseEntityInfo.courseId, courseEntity.id).build().find()
        if (courses.isEmpty()) {
            courseBox.b(courseEntity)
        }
    }

    /**
     * 保存期
     */
    private fun saveLocal(periodEntity: PeriodEntity) {
        val periodBox = DataManager.getInstance().periodEntityBox
        val dbPeriods = periodBox.query().equal(PeriodEntityInfo.periodId, periodEntity.periodId).build().find()
        if (dbPeriods.isEmpty()) {
            DataManager.getInstance().periodEntityBox.b(periodEntity)
        }
        for ((index, dbPeriod) in dbPeriods.withIndex()) {
            if (index > 0) {
                periodBox.c(dbPeriod)
            } else {
                periodEntity.id = dbPeriod.id
                periodBox.b(periodEntity)
            }
        }

    }

    /**
     * 获取当前下载器
     */
    private fun getDownLoader(courseEntity: CourseEntity, periodEntity: PeriodEntity): PolyvDownloader {
        if (periodEntity.bitrate == 0) {
            periodEntity.bitrate = PolyvBitRate.chaoQing.num
        }
        val downloader = PolyvDownloaderManager.getPolyvDownloader(periodEntity.vid, periodEntity.bitrate)
        downloader.setPolyvDownloadProressListener2(DownloadProgressListener(periodEntity, courseEntity))
        downloader.setPolyvDownloadStopListener(DownloadStopListener(periodEntity, courseEntity))
        downloader.setPolyvDownloadSpeedListener(DownloadSpeedListener(periodEntity, courseEntity))
        downloader.setPolyvDownloadWaitingListener(DownloadWaitingListener(periodEntity, courseEntity))
        return downloader
    }

    /**
     * 开始下载
     */
    private fun executeDownload(courseEntity: CourseEntity, periodEntity: PeriodEntity) {
        val downloader = getDownLoader(courseEntity, periodEntity)
        if (downloader.isDownloading) {
            return
        }
        downloader.start(AppApplication.getContext())
    }

    /**
     * 删除一期
     */
    fun deletePeriod(ids: ArrayList<Long>, courseEntity: CourseEntity) {
        val list = ArrayList<PeriodEntity>()
        courseEntity.periods.forEach {
            if (ids.contains(it.periodId)) {
                list.add(it)
            }
        }
        deletePeriods(list)
    }

    /**
     * 删除多期
     */
    private fun deletePeriods(periods: ArrayList<PeriodEntity>) {
        periods.forEach {
            delPerQueue.offer(it)
        }
        if (rxTimer == null) {
            rxTimer = RxTimer().apply {
                this.schedule(DEFAULT_TIME, CountdownListener)
            }
        }
    }

    /**
     * 删除多节课
     */
    fun deleteSection(ids: ArrayList<Long>) {
        val entityList = ArrayList<CourseEntity>()
        courses.forEach {
            if (ids.contains(it.courseId)) {
                entityList.add(it)
            }
        }
        deleteSections(entityList)
    }

    /**
     * 删除多课
     */
    private fun deleteSections(courses: ArrayList<CourseEntity>) {
        val delLists = ArrayList<PeriodEntity>()
        courses.forEach {
            delLists.addAll(it.periods)
        }
        deletePeriods(delLists)
    }

    /**
     * 删除当前下载期
     */
    private fun executeDelete(periodEntity: PeriodEntity, course: CourseEntity) {
        //停止下载
        val mPolyvDownloader = PolyvDownloaderManager.clearPolyvDownload(periodEntity.vid, periodEntity.bitrate)
        //尝试删除文件
        try {
            mPolyvDownloader.delete()
        } catch (e: Exception) {
        }
        periodEntity.state = DownloadState.DELETE.value
        DataManager.getInstance().periodEntityBox.b(periodEntity)
        val periods = course.periods
        for (period in periods) {
            if (period.periodId == periodEntity.periodId) {
                periods.remove(period)
                break
            }
        }
        //通知下载状态更新
        listeners.forEach {
            it.notifyStatus(
                course.id, periodEntity.vid,
                state = DownloadState.DELETE
            )
        }
        if (periods.isEmpty()) {
            val deleteCourse = courses.firstOrNull {
                it.courseId == course.courseId
            }
            deleteCourse?.also {
                courses.remove(it)
                DataManager.getInstance().courseEntityBox.c(course.id)
            }

        }
        if (delDisposable == null) {
            delDisposable = ab.timer(2, TimeUnit.SECONDS)
                .observeOn(io.a.n.b_2.b())
                .subscribe(DeleteStaleCheck)
        }
    }

    /**
     * 下载一节课。
     **/
    fun startAll(courseEntity: CourseEntity) {
        downloadCourseEntity(courseEntity)
    }

    /**
     * 暂停一节课。
     **/
    fun pauseAll(courseEntity: CourseEntity) {
        pauseCourseEntity(courseEntity)
    }

    /**
     * 下载一期。
     *
     * @param courseEntity 节数据.
     * @param periodEntity  期数据.
     */
    fun startPeriod(courseEntity: CourseEntity, periodEntity: PeriodEntity) {
        val downloader = getDownLoader(courseEntity, periodEntity)
        if (downloader.isDownloading) {
            return
        }
        downloader.start(AppApplication.getContext())
    }

    /**
     * 删除下载一期。
     *
     * @param courseEntity 节数据.
     * @param periodEntity 期数据.
     */
    fun delAndDownPeriod(courseEntity: CourseEntity, periodEntity: PeriodEntity) {
        GlobalScope.launch(Dispatchers.h()) { DelAndDownPeriodTask(periodEntity, courseEntity) }
    }

    /**
     * 暂停缓存课程。
     *
     * @param courseEntity 课程实体类.
     */
    private fun pauseCourseEntity(courseEntity: CourseEntity) {
        val observer = PauseCourseObserver(courseEntity)
        netPass(observer)
    }

    /**
     * @description 暂停缓存视频。
     **/
    fun pausePeriod(courseEntity: CourseEntity, periodEntity: PeriodEntity) {
        val downloader = getDownLoader(courseEntity, periodEntity)
        if (downloader.isDownloading) {
            downloader.stop()
        } else if (ArrayUtils.contains(periodEntity.state, DownloadState.WAIT.value, DownloadState.DOWNLOADING.value)) {
            periodEntity.state = DownloadState.PAUSE.value
            listeners.forEach {
                it.notifyStatus(
                    courseEntity.id, periodEntity.vid,
                    state = DownloadState.PAUSE
                )
            }
        }
    }


    /**
     * 错误提示
     * */
    private fun errorShow(msg: String?) {
        var message = msg
        if (message != null && message.contains("{")) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val reason = jsonObject?.optString("reason") ?: ""
            if (!bg.a(reason)) {
                message = reason
            }
        }
        bk.a(message ?: "")
    }

    private fun netPass(consumer: Consumer<Boolean>) {
        val context = AppApplication.getContext()
        val isNetConnect = CommonUtils.isNetworkConnected(context)
        val isWifiConnect = CommonUtils.isWifiConnected(context)
        // wifi || 流量&&&同意过下载
        if (isWifiConnect || (isNetConnect && agreeNet)) {
            consumer.accept(true)
        } else if (isNetConnect || isWifiConnect) {
            if (isNetConnect && !isWifiConnect && !agreeNet) {
                showNetDialog(consumer)
            }
        } else {
            consumer.accept(false)
        }
    }

    /**
     * 判断是否拥有读写内存卡权限
     */
    fun syncCache(activity: FragmentActivity) {
        com.i.a.d_2(activity)
            .d("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .j(SyncCacheCallback)
    }

    /**
     * 执行同步缓存
     */
    private fun executeSyncCache() {
        GlobalScope.launch(Dispatchers.h()) { SyncCacheRoutine() }
    }

    /**
     * 加载本地数据
     */
    private fun loadLocalData() {
        GlobalScope.launch(Dispatchers.h()) { LoadLocalDataRoutine() }
    }

    /**
     * 私有缓存到内存卡
     */
    fun initCacheDir(activity: FragmentActivity) {
        val newDir = cachePrivacyDir(activity)
        moveToNewDir(activity, newDir ?: "")
    }

    /**
     * 迁移缓存到新目录
     */
    fun moveToNewDir(activity: FragmentActivity, cacheDir: String) {
        com.i.a.d_2(activity)
            .d("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .b(io.a.m.h.h.g())
            .j(MoveDirCallback(cacheDir))
    }

    /**
     * 获取缓存私有目录
     */
    private fun cachePrivacyDir(activity: FragmentActivity): String? {
        val dirs = FileUtil.getExternalFilesDirs(activity)
        if (dirs.isEmpty()) {
            Log.e("art", "没有可用的存储设备,后续不能使用视频缓存功能")
            return ""
        }
        val cacheBaseDir = dirs[0]
        val cacheLatestDir = File(cacheBaseDir, "cacheVideo")
        PolyvSDKClient.getInstance().setDownloadDir(cacheLatestDir)
        initCacheFinish = true
        return cacheLatestDir.absolutePath
    }

    /**
     * 同步缓存
     */
    private fun moveOldToNewer(cacheDir: String) {
        if (moveState) {
            return
        }
        try {
            getOlderDir(CacheSyncObserver(cacheDir))
        } catch (e: Exception) {
            moveState = false
            PolyvCommonLog.exception(e)
        }
    }

    /**
     * 获取之前的缓存目录
     */
    fun getOlderDir(consumer: Consumer<String>) {
        PolyvDevMountInfo.getInstance().init(AppApplication.getAppInstance(),
            SdCardPathCallback(consumer),
            true)
    }

    /**
     * 文件迁移
     */
    private fun copyFile(file: File, newPath: String, calculateSize: Boolean) {
        val filePathList = file.listFiles()
        filePathList?.also {
            val fileSize = it.size
            if (calculateSize) {
                allMoveFileNum = fileSize
            }
            for (index in 0 until fileSize) {
                if (it[index].isFile) {
                    val fileName = it[index].name
                    val targetFile = File(newPath, fileName)
                    aa.a(it[index], targetFile)
                } else {
                    //剩下的都是文件夹
                    val fileName = it[index].name
                    val childFilePath = File(newPath, fileName)
                    if (!childFilePath.exists()) {
                        //如果新目录下，不存在这个文件夹，需要创建这个文件夹
                        childFilePath.mkdir()
                    }
                    copyFile(it[index], childFilePath.absolutePath, false)
                }
                if (calculateSize) {
                    currentMoveFileNum = index
                }
            }
        }

    }

    /**
     * 存储空间弹窗
     */
    private fun spaceDialog() {
        GlobalScope.launch(Dispatchers.d()) { SpaceDialogRoutine() }
    }

    private fun showNetDialog(consumer: Consumer<Boolean>) {
        GlobalScope.launch(Dispatchers.d()) { ShowNetDialogRoutine(consumer) }
    }

}
