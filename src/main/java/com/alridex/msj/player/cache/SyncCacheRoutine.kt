/*
 * Copies rows from the old period, course-detail and validation tables into the new entity boxes,
 * then reloads the download cache. Each table has its own SharedPreferences flag, so one table can
 * be migrated while another is still pending. The steps run in a fixed order, and loadLocalData is
 * called last so it reads the rows just written.
 */
package com.alridex.msj.player.cache

import com.blankj.utilcode.util.SPUtils
import com.alridex.msj.obox.BoxManager
import com.alridex.msj.obox.boxbean.CourseEntity
import com.alridex.msj.obox.boxbean.PeriodEntity
import com.alridex.msj.obox.boxbean.ValidateEntity
import com.alridex.msj.player.download.DownloadConstants.DownloadState
import kotlinx.coroutines.CoroutineScope

// 将旧表数据同步到新表，每张表只同步一次
internal class SyncCacheRoutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val periodList = BoxManager.getInstance().periodsBox.all// 旧课程表数据
        val courseList = BoxManager.getInstance().courseDetailBox.all // 旧详情表数据
        val validateList = BoxManager.getInstance().courseValidateResultBox.all // 旧校验表数据

        // All three flags are read before any migration runs, and each is checked on its own.
        val syncPer = SPUtils.getInstance().getBoolean("syncPer", false)
        val syncCor = SPUtils.getInstance().getBoolean("syncCor", false)
        val syncValidate = SPUtils.getInstance().getBoolean("syncValidate", false)

        // A null old list leaves its flag false, so that table is checked again on the next run.
        if (periodList != null && !syncPer){
            val tmp = arrayListOf<PeriodEntity>()
            periodList.forEach {
                // Id 0 is passed for every new row. The WAIT state given here is always replaced
                // just below.
                val periodEntity = PeriodEntity(0, periodId = it.id, name = it.name,
                        vid = it.vid, bitrate = it.bitrate, progress = it.downloadProcess,
                        size = it.videoSize, courseId = it.courseId, state = DownloadState.WAIT.value)
                // Only old rows whose downloadState is 3 become SUCCESS; every other value,
                // including rows with partial progress, becomes PAUSE.
                if (it.downloadState == 3){
                    periodEntity.state = DownloadState.SUCCESS.value
                } else {
                    periodEntity.state = DownloadState.PAUSE.value
                }
                tmp.add(periodEntity)
            }
            BoxManager.getInstance().periodEntityBox.put(tmp)
            // The flag is written only after put returns, so if the write throws, the table is
            // migrated again next time.
            SPUtils.getInstance().put("syncPer", true)
        }
        if (courseList != null && !syncCor){
            val tmp = arrayListOf<CourseEntity>()
            courseList.forEach {
                // Every migrated course is marked SUCCESS, whatever the state of its periods.
                tmp.add(CourseEntity(0, courseId = it.id, coverImageUrl = it.coverImageUrl, name = it.name, status = DownloadState.SUCCESS.value))
            }
            BoxManager.getInstance().courseEntityBox.put(tmp)
            SPUtils.getInstance().put("syncCor", true)
        }
        if (validateList != null && !syncValidate){
            val tmp = arrayListOf<ValidateEntity>()
            validateList.forEach {
                tmp.add(ValidateEntity(0, courseId = it.courseId, periodId = it.periodId,
                        userId = it.userId, data = it.data, createTime = it.createTime))
            }
            BoxManager.getInstance().validateEntityBox.put(tmp)
            SPUtils.getInstance().put("syncValidate", true)
        }
        // Runs on every invocation, even when all three tables were already synced.
        DownloadCacheManager.loadLocalData()
    }
}
