/*
 * Keeps the cached courses in memory, and starts, pauses, deletes, repairs and moves the downloads
 * of their periods through the Polyv downloader. Public entry points mostly hand an observer or
 * coroutine block to a helper: netPass picks the network case before download and pause work runs,
 * and the IO or Main dispatcher is used for store and dialog work. Deletions go into delPerQueue,
 * and one CountDownTimer schedules QueuePollAction. Each executeDelete updates the ObjectBox
 * store, the in-memory lists and every listener, then starts the DeleteStaleCheck timer once.
 * Storage setup chooses a private external directory, points the Polyv SDK at it and sets isReady,
 * then migrates the older cache after permissions are granted.
 */
package com.alridex.msj.player.cache

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.easefun.polyvsdk.PolyvBitRate
import com.easefun.polyvsdk.PolyvDevMountInfo
import com.easefun.polyvsdk.PolyvDownloader
import com.easefun.polyvsdk.PolyvDownloaderManager
import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.log.PolyvCommonLog
import com.alridex.baselib.util.CommonUtils
import com.alridex.baselib.util.CountDownTimer
import com.alridex.msj.framework.application.AppApplication
import com.alridex.msj.obox.BoxManager
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.CourseEntityInfo
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.obox.boxbean.PeriodEntityInfo
import com.alridex.msj.player.download.DownloadConstants
import com.alridex.msj.player.download.DownloadConstants.DownloadState
import com.alridex.msj.player.old.entity.CourseDetailVo
import com.alridex.msj.player.ui.CourseValidateUtil
import com.alridex.msj.util.FileUtil
import com.alridex.msj.util.array.ArrayUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object DownloadCacheManager {
    /**
     * Exposes the object as a plain static field, so Java callers can write
     * DownloadCacheManager.instance.
     */
    @JvmField
    val instance = this

    /**
     * 默认时间
     */
    private const val DEFAULT_TIME: Long = 100

    /**
     * 删除倒计时
     */
    internal var rxTimer: CountDownTimer? = null

    /**
     * 当前列表
     */
    val courses = ArrayList<CourseEntity>()

    /**
     * 下载监听
     */
    internal val listeners = ArrayList<DownloadConstants>()

    /**
     * 下载队列
     */
    internal val cachePerQueue = ConcurrentLinkedQueue<PeriodEntity>()

    /**
     * 删除队列
     */
    internal val delPerQueue = ConcurrentLinkedQueue<PeriodEntity>()

    /**
     * 是否同意过允许2g/3g/4g下载
     */
    var agreeNet = false

    /**
     * 初始化磁盘缓存
     */
    var isReady = false

    /**
     * 移动缓存
     */
    var moveState = false
    /**
     * copyFile sets this to the number of top-level entries in the old cache and sets
     * currentMoveFileNum to the entries handled so far. With 4 entries, the pair reads 3 and 4
     * after the third entry.
     */
    var allMoveFileNum = 0
    var currentMoveFileNum = 0
    /**
     * 删除流
     */
    var delDisposable: Disposable? = null

    /**
     * 注册下载监听
     */
    fun addListener(consumer: DownloadConstants?) {
        // The contains check keeps one listener from being registered twice, so it gets each event
        // once.
        if (consumer != null && !listeners.contains(consumer)) {
            listeners.add(consumer)
        }
    }

    /**
     * 移除下载监听
     */
    fun removeListener(consumer: DownloadConstants?) {
        if (consumer != null) {
            listeners.remove(consumer)
        }
    }

    /**
     * @description 获取CourseEntity
     */
    fun getCourseEntity(courseId: Long): CourseEntity? {
        // Returns null when no loaded course matches. With duplicate ids, only the first match is
        // returned.
        return courses.firstOrNull { it.courseId == courseId }
    }

    /**
     * @description 下载当前期
     */
    fun startDownload(courseVo: CourseDetailVo?, period: PeriodEntity) {
        if (courseVo == null) {
            return
        }
        // CourseCreateObserver receives true for Wi-Fi or agreed mobile data and false with no
        // network. In the mobile-only case the net dialog receives it instead.
        netPass(CourseCreateObserver(period, courseVo))
    }

    /**
     * 下载多期
     */
    fun startDownloadList(courseVo: CourseDetailVo?, periods: ArrayList<PeriodEntity>) {
        if (courseVo == null) {
            return
        }
        // Runs SaveCourseTask on the IO dispatcher. No network check is made here.
        GlobalScope.launch(Dispatchers.IO, block = SaveCourseTask(courseVo, periods))
    }

    /**
     * 开始下载课程
     */
    internal fun downloadCourseEntity(courseEntity: CourseEntity) {
        netPass(CourseDownloadObserver(courseEntity))
    }


    /**
     * 添加需要缓存的课程
     */
    internal fun downloadPeriodEntity(courseEntity: CourseEntity, period: PeriodEntity) {
        val observer = AddPeriodObserver(period, courseEntity)
        // The availability check reports to AddPeriodObserver, or to ErrorLogger on error.
        CourseValidateUtil.checkAvailable(courseEntity.courseId, period.periodId, observer, ErrorLogger)
    }

    /**
     * 保存课程
     */
    internal fun saveLocal(courseEntity: CourseEntity) {
        val courseBox = BoxManager.getInstance().courseEntityBox
        val courses = courseBox.query().equal(CourseEntityInfo.courseId, courseEntity.courseId).build().find()
        // Inserts only when no row has this courseId. An existing row is not updated with the new
        // data.
        if (courses.isEmpty()) {
            courseBox.put(courseEntity)
        }
    }

    /**
     * 保存期
     */
    internal fun saveLocal(periodEntity: PeriodEntity) {
        val periodBox = BoxManager.getInstance().periodEntityBox
        val dbPeriods = periodBox.query().equal(PeriodEntityInfo.periodId, periodEntity.periodId).build().find()
        // No row yet: insert the entity. The loop below then has nothing to do.
        if (dbPeriods.isEmpty()) {
            BoxManager.getInstance().periodEntityBox.put(periodEntity)
        }
        // The first stored row keeps its box id and is overwritten with periodEntity, and any
        // extra duplicates are removed. Rows with ids 7, 9 and 12 end as one row with id 7.
        for ((index, dbPeriod) in dbPeriods.withIndex()) {
            if (index > 0) {
                periodBox.remove(dbPeriod)
            } else {
                periodEntity.id = dbPeriod.id
                periodBox.put(periodEntity)
            }
        }

    }

    /**
     * 获取当前下载器
     */
    private fun getDownLoader(courseEntity: CourseEntity, periodEntity: PeriodEntity): PolyvDownloader {
        // A bitrate of 0 counts as unset and defaults to chaoQing. The change is made on the
        // entity itself, so later lookups use the same bitrate.
        if (periodEntity.bitrate == 0) {
            periodEntity.bitrate = PolyvBitRate.chaoQing.num
        }
        val downloader = PolyvDownloaderManager.getPolyvDownloader(periodEntity.vid, periodEntity.bitrate)
        // Each call attaches new listener objects bound to this period and course.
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
        // Skips start when the downloader is already running, so a running download is not
        // restarted.
        if (downloader.isDownloading) {
            return
        }
        downloader.start(AppApplication.getContext())
    }

    /**
     * 删除一期
     */
    fun deletePeriods(ids: ArrayList<Long>, courseEntity: CourseEntity) {
        // Picks the course's periods whose periodId is in ids. Ids that match no period are
        // ignored.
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
        // Only the first batch creates the timer. Later batches rely on the scheduled
        // QueuePollAction to see the periods they queued.
        if (rxTimer == null) {
            rxTimer = CountDownTimer().apply {
                this.schedule(DEFAULT_TIME, QueuePollAction)
            }
        }
    }

    /**
     * 删除多节课
     */
    fun deleteCourses(ids: ArrayList<Long>) {
        val entityList = ArrayList<CourseEntity>()
        courses.forEach {
            if (ids.contains(it.courseId)) {
                entityList.add(it)
            }
        }
        // Every period of each matched course is queued, so the course itself goes away through
        // executeDelete once its last period is removed.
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
    internal fun executeDelete(periodEntity: PeriodEntity, course: CourseEntity) {
        //停止下载
        val mPolyvDownloader = PolyvDownloaderManager.clearPolyvDownload(periodEntity.vid, periodEntity.bitrate)
        //尝试删除文件
        try {
            // A failure to delete the files is swallowed. The period is still marked DELETE and
            // stored below.
            mPolyvDownloader.delete()
        } catch (e: Exception) {
        }
        periodEntity.state = DownloadState.DELETE.value
        // The period row is kept with state DELETE rather than removed from the box.
        BoxManager.getInstance().periodEntityBox.put(periodEntity)
        val periods = course.periods
        for (period in periods) {
            if (period.periodId == periodEntity.periodId) {
                periods.remove(period)
                // Breaking right after the removal stops the loop from touching the changed list,
                // which would raise ConcurrentModificationException.
                break
            }
        }
        //通知下载状态更新
        listeners.forEach {
            it.notifyStatus(
                course.courseId, periodEntity.vid,
                state = DownloadState.DELETE
            )
        }
        // Once the course has no periods left, it is dropped from memory and its box row is
        // removed by course.id.
        if (periods.isEmpty()) {
            val deleteCourse = courses.firstOrNull {
                it.courseId == course.courseId
            }
            deleteCourse?.also {
                courses.remove(it)
                BoxManager.getInstance().courseEntityBox.remove(course.id)
            }

        }
        if (delDisposable == null) {
            // Runs DeleteStaleCheck on an IO thread two seconds after the first delete.
            delDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(DeleteStaleCheck)
        }
    }

    /**
     * 下载一节课。
     **/
    fun startDownload(courseEntity: CourseEntity) {
        downloadCourseEntity(courseEntity)
    }

    /**
     * 暂停一节课。
     **/
    fun pauseDownload(courseEntity: CourseEntity) {
        pauseCourseEntity(courseEntity)
    }

    /**
     * 下载一期。
     *
     * @param courseEntity 节数据.
     * @param periodEntity  期数据.
     */
    fun startDownload(courseEntity: CourseEntity, periodEntity: PeriodEntity) {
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
    fun repair(courseEntity: CourseEntity, periodEntity: PeriodEntity) {
        // DelAndDownPeriodTask runs on the IO dispatcher, with no network check made here.
        GlobalScope.launch(Dispatchers.IO, block = DelAndDownPeriodTask(periodEntity, courseEntity))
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
    fun pauseDownload(courseEntity: CourseEntity, periodEntity: PeriodEntity) {
        val downloader = getDownLoader(courseEntity, periodEntity)
        // A running download is stopped through the downloader. Otherwise, a period that is
        // waiting or marked downloading is switched to PAUSE locally and listeners are told. Any
        // other state is left alone.
        if (downloader.isDownloading) {
            downloader.stop()
        } else if (ArrayUtils.contains(periodEntity.state, DownloadState.WAIT.value, DownloadState.DOWNLOADING.value)) {
            periodEntity.state = DownloadState.PAUSE.value
            listeners.forEach {
                it.notifyStatus(
                    courseEntity.courseId, periodEntity.vid,
                    state = DownloadState.PAUSE
                )
            }
        }
    }


    /**
     * 错误提示
     * */
    internal fun errorShow(msg: String?) {
        var message = msg
        // Only text containing a brace is parsed as JSON. If parsing fails, the raw text is shown.
        if (message != null && message.contains("{")) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // A non-empty "reason" replaces the message, so {"reason":"x"} shows x. A null message
            // shows an empty toast.
            val reason = jsonObject?.optString("reason") ?: ""
            if (!StringUtils.isEmpty(reason)) {
                message = reason
            }
        }
        ToastUtils.showShort(message ?: "")
    }

    /**
     * Three outcomes: Wi-Fi, or mobile data the user agreed to, gives true. Mobile data without
     * agreement opens the net dialog and hands it the consumer. No connection gives false.
     */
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
    fun initDownload(activity: FragmentActivity) {
        // SyncCacheCallback receives the result of the storage permission request.
        RxPermissions(activity)
            .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .subscribe(SyncCacheCallback)
    }

    /**
     * 执行同步缓存
     */
    internal fun executeSyncCache() {
        GlobalScope.launch(Dispatchers.IO, block = SyncCacheRoutine())
    }

    /**
     * 加载本地数据
     */
    internal fun loadLocalData() {
        GlobalScope.launch(Dispatchers.IO, block = LoadLocalDataRoutine())
    }

    /**
     * 私有缓存到内存卡
     */
    fun initCache(activity: FragmentActivity) {
        val newDir = cachePrivacyDir(activity)
        // A null directory is passed on as an empty path.
        moveToNewDir(activity, newDir ?: "")
    }

    /**
     * 迁移缓存到新目录
     */
    fun moveToNewDir(activity: FragmentActivity, cacheDir: String) {
        RxPermissions(activity)
            .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .observeOn(Schedulers.io())
            .subscribe(MoveDirCallback(cacheDir))
    }

    /**
     * 获取缓存私有目录
     */
    private fun cachePrivacyDir(activity: FragmentActivity): String? {
        val dirs = FileUtil.getExternalFilesDirs(activity)
        // With no external files directory, the Polyv download dir is not set and isReady stays
        // false.
        if (dirs.isEmpty()) {
            Log.e("art", "没有可用的存储设备,后续不能使用视频缓存功能")
            return ""
        }
        // The first directory returned is the one used for the cache.
        val cacheBaseDir = dirs[0]
        val cacheLatestDir = File(cacheBaseDir, "cacheVideo")
        PolyvSDKClient.getInstance().setDownloadDir(cacheLatestDir)
        isReady = true
        return cacheLatestDir.absolutePath
    }

    /**
     * 同步缓存
     */
    internal fun moveOldToNewer(cacheDir: String) {
        if (moveState) {
            return
        }
        try {
            // CacheSyncObserver receives the older directory path found by getOlderDir. If an
            // exception is thrown, moveState is cleared here.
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
        // SdCardPathCallback wraps the consumer, which receives the result of the mount scan.
        PolyvDevMountInfo.getInstance().init(AppApplication.getAppInstance(),
            SdCardPathCallback(consumer),
            true)
    }

    /**
     * 文件迁移，全部复制成功时返回true
     */
    internal fun copyFile(file: File, newPath: String, calculateSize: Boolean): Boolean {
        val filePathList = file.listFiles()
        // Starts false when the directory can't be listed. Any single failed copy further down
        // also makes the result false.
        var copied = filePathList != null
        filePathList?.also {
            val fileSize = it.size
            if (calculateSize) {
                allMoveFileNum = fileSize
            }
            for (index in 0 until fileSize) {
                if (it[index].isFile) {
                    val fileName = it[index].name
                    val targetFile = File(newPath, fileName)
                    // The copy is made before the && check, so every file is still tried after an
                    // earlier failure.
                    copied = FileUtils.copy(it[index], targetFile) && copied
                } else {
                    //剩下的都是文件夹
                    val fileName = it[index].name
                    val childFilePath = File(newPath, fileName)
                    if (!childFilePath.exists()) {
                        //如果新目录下，不存在这个文件夹，需要创建这个文件夹
                        childFilePath.mkdir()
                    }
                    // Recursive calls pass false, so the progress counters track only top-level
                    // entries.
                    copied = copyFile(it[index], childFilePath.absolutePath, false) && copied
                }
                if (calculateSize) {
                    currentMoveFileNum = index + 1
                }
            }
        }
        return copied
    }

    /**
     * 存储空间弹窗
     */
    internal fun spaceDialog() {
        // Runs SpaceDialogRoutine on the Main dispatcher, since it shows UI.
        GlobalScope.launch(Dispatchers.Main, block = SpaceDialogRoutine())
    }

    private fun showNetDialog(consumer: Consumer<Boolean>) {
        // The dialog routine runs on the Main dispatcher and receives the same consumer that
        // netPass would have called.
        GlobalScope.launch(Dispatchers.Main, block = ShowNetDialogRoutine(consumer))
    }

}
