/*
 * Keeps a single in-memory cache of downloadable course videos, grouped first by course id and
 * then by period id, and mirrors it into the ObjectBox course and period boxes while Polyv
 * downloaders do the actual transfers. A download request goes through startDownload, which may
 * first ask about mobile data, then validates the course. On success, prepareAndStart saves both
 * records and launchDownloadTask starts the downloader. The downloader listener then writes
 * progress and state into the same PeriodsVo object, the cache and the database, and posts
 * DownloadTask events after each change. Pause and delete methods stop or delete the Polyv task,
 * update the same stores and clear currentDownloadId when it matches.
 */
package com.alridex.msj.player.old.download;

import android.content.Context;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.alridex.baselib.listener.ConfirmListener;
import com.alridex.baselib.util.AppLogger;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.widget.MessageDialog;
import com.alridex.msj.R;
import com.alridex.msj.framework.application.AppApplication;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.obox.BoxManager;
import com.alridex.msj.player.old.event.DownloadTask;
import com.alridex.msj.player.old.event.Progress;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.CourseDetailVoEntityInfo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.old.entity.PeriodsVoEntity;
import com.alridex.msj.player.ui.PlayerActivity;
import com.alridex.msj.player.util.PlayerErrorMessages;

import io.reactivex.functions.Action;
import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Obtained only through getInstance, so the cache, the current download id and the mobile-data
 * confirmation are shared by every caller in the process.
 */
public class DownloadCacheManager {
    // key 为课程的id   LongSparseArray<PeriodsVo>   PeriodsVo   为视频的集合
    public LongSparseArray<LongSparseArray<PeriodsVo>> periodsByCourse = new LongSparseArray<>();

    /**
     * Course ids in the cache, filled by loadFromDatabase and cachePeriod; cachePeriod checks this
     * list, not periodsByCourse, to decide whether a course map must be created.
     */
    public List<Long> courseIds = new ArrayList<>();
    /**
     * Zero means no period has claimed it; the first progress callback sets it, and success,
     * failure, pause or deletion of that same period sets it back to zero.
     */
    public long currentDownloadId = 0; //当前正在下载的Id
    private List<PeriodsVo> unsizedPeriods = new ArrayList<>();;
    private Box<CourseDetailVo> courseBox;
    private Box<PeriodsVo> periodBox;
    /**
     * Once set by confirming the dialog, nothing in this class clears it, so later downloads on
     * mobile data skip the dialog for the rest of the process.
     */
    private boolean mobileConfirmed;
    private boolean mobileDialogShowing;
    /**
     * Actions queued while the mobile-data dialog is open; all of them run together when the user
     * confirms.
     */
    private List<Action> mobileDialogCallbacks = new ArrayList<>(); //弹窗期间等待确认的视频

    /**
     * Takes both boxes once from BoxManager, so every method here reads and writes the same box
     * instances.
     */
    private DownloadCacheManager() {
        this.courseBox = BoxManager.getInstance().getCourseDetailBox();
        this.periodBox = BoxManager.getInstance().getPeriodsBox();
    }

    /**
     * The JVM initialises Holder only on its first use in getInstance, which builds the single
     * instance lazily and only once.
     */
    private static class Holder {
        private static final DownloadCacheManager instance = new DownloadCacheManager();
    }

    public static final DownloadCacheManager getInstance() {
        return Holder.instance;
    }

    /**
     * When the course is missing, a new empty array is returned but not stored, so anything put
     * into it is not kept in periodsByCourse.
     */
    public LongSparseArray<PeriodsVo> getCoursePeriods(long courseId) {
        LongSparseArray<PeriodsVo> longSparseArray = periodsByCourse.get(courseId);
        return longSparseArray == null ? new LongSparseArray<>() : longSparseArray;
    }


    /**
     * Rebuilds the cache from the database, replacing whatever was there; courses whose period
     * query is empty are skipped and left out of courseIds.
     */
    public void loadFromDatabase() {
        periodsByCourse.clear();
        courseIds.clear();
        List<CourseDetailVo> courses = this.courseBox.query().build().find();
        if (courses.isEmpty()) return;
        for (CourseDetailVo course : courses) {
            List<PeriodsVo> periods = periodBox.query().equal(PeriodsVoEntity.courseId, course.getId()).order(PeriodsVoEntity.id).build().find();
            if (periods.isEmpty()) continue;
            LongSparseArray<PeriodsVo> periodMap = new LongSparseArray<>();
            for (PeriodsVo period : periods) {
                // An unfinished period is set to state 2 in memory only, the same state the pause
                // and fail paths use, so it is not shown as running after a restart; the box row
                // is not rewritten here.
                if (period.getDownloadProcess() < 100) { //如果没有下载完成的
                    period.setDownloadState(2);
                }
                if (period.getDownloadProcess() == 100 && period.getVideoSize() == 0) {
                    unsizedPeriods.add(period);
                }
                // A stored bitrate of 0 is replaced in memory by the gaoQing value, so later Polyv
                // lookups get a nonzero bitrate.
                if (period.getBitrate() == 0) {
                    period.setBitrate(PolyvBitRate.gaoQing.getNum());
                }
                periodMap.put(period.getId(), period);
            }
            //存储到缓存中
            periodsByCourse.put(course.getId(), periodMap);
            courseIds.add(course.getId());
        }
    }

    public LongSparseArray<LongSparseArray<PeriodsVo>> getPeriodsByCourse() {
        return periodsByCourse;
    }

    public long getCurrentDownloadId() {
        return currentDownloadId;
    }

    public void setCurrentDownloadId(long currentDownloadId) {
        this.currentDownloadId = currentDownloadId;
    }

    public List<Long> getCourseIds() {
        return courseIds;
    }


    /**
     * The course must already be in periodsByCourse; check hasPeriods first. Entries flagged
     * isDelete == 1 stay in the map but are not counted, so three entries with one deleted give 2.
     */
    public int countValidPeriods(long courseId) {
        int periodCount = 0;
        for (int i = 0; i < periodsByCourse.get(courseId).size(); i++) {
            if (periodsByCourse.get(courseId).valueAt(i).getIsDelete() != 1) {
                periodCount++;
            }
        }
        return periodCount;
    }


    /**
     * Counts every cached course, including courses whose periods were all flagged deleted,
     * because deletion never removes map entries.
     */
    public int getCourseCount() {
        return periodsByCourse.size();
    }


    public boolean hasPeriods(long courseId) {
        return periodsByCourse.get(courseId) != null && periodsByCourse.get(courseId).size() != 0;
    }

    /**
     * The period's course map must already exist; there is no null check before put.
     */
    public void putPeriod(PeriodsVo period) {
        periodsByCourse.get(period.getCourseId().longValue()).put(period.getId(), period);
    }


    /**
     * Makes sure the course has a map, then only replaces a period that is already cached; a
     * period not yet in the map returns without being added here, and launchDownloadTask adds it
     * itself right after this call.
     */
    public void cachePeriod(CourseDetailVo course, PeriodsVo period) {
        if (!courseIds.contains(course.getId())) {
            periodsByCourse.put(course.getId(), new LongSparseArray<>());
            courseIds.add(course.getId());
        }
        LongSparseArray<PeriodsVo> array=periodsByCourse.get(course.getId());
         PeriodsVo vo=   array.get(period.getId());
        if (vo == null) return; //如果视频不在缓存中
        periodsByCourse.get(course.getId()).put(period.getId(), period);
    }

    /**
     * With a connection that is not Wi-Fi and no earlier confirmation, the request is deferred to
     * the dialog and re-enters this method after confirmation, when mobileConfirmed is true and
     * the check passes; with no connection at all it goes straight to validation.
     */
    public void startDownload(Context context, CourseDetailVo course, PeriodsVo period, Action callback) {
        boolean hasNetwork = CommonUtils.isNetworkConnected(context);
        boolean hasWifi = CommonUtils.isWifiConnected(context);
        // 使用移动网络且尚未确认时，先弹窗询问
        if (!mobileConfirmed && hasNetwork && !hasWifi) {
            showMobileDialogOnUiThread(context, () -> resumeDownloadAfterConfirm(context, course, period, callback));
        } else {

            // With no logged-in user the phone number stored on the course and period is an empty
            // string.
            String userPhoneNum = UserSession.currentUser == null ? "" : UserSession.currentUser.getMobileNo();
            CourseValidator.validateCourseWithFlag(context,course.getId(), period.getId(), true, json -> prepareAndStart(course,userPhoneNum,period,context,callback, json), errorMsg -> showToast(errorMsg));
        }
    }

    private void resumeDownloadAfterConfirm(Context context, CourseDetailVo course, PeriodsVo period, Action callback) throws Exception {
        startDownload(context, course, period, callback);
    }

    /**
     * Runs after CourseValidator succeeds: it updates the existing course record, or inserts the
     * given one, with the user's phone number, saves the period with state 0 and then starts the
     * download.
     */
    private void prepareAndStart(CourseDetailVo course, String userPhoneNum, PeriodsVo period, Context context, Action callback, JSONObject json) throws Exception {
        List<CourseDetailVo> courses = courseBox.query().equal(CourseDetailVoEntityInfo.id, course.getId()).build().find();
        if (courses.isEmpty()) {
            course.setUserPhoneNum(userPhoneNum);
            this.courseBox.put(course);
        } else {
            CourseDetailVo vo = courses.get(0);
            vo.setUserPhoneNum(userPhoneNum);
            this.courseBox.put(vo);
        }
        List<PeriodsVo> periods = queryPeriods(PeriodsVoEntity.id, period.getId());
        period.setUserPhotoNum(userPhoneNum);
        period.setDownloadState(0);
        // Any existing row with this period id is removed before the put, so the saved row is the
        // passed object with its state reset to 0.
        if (!periods.isEmpty()) {
            this.periodBox.remove(period.getId());
        }
        this.periodBox.put(period);
        launchDownloadTask(context, period, course);
        if (callback != null) callback.run();
    }

    private List<PeriodsVo> queryPeriods(Property<PeriodsVo> property, long value) {
        return this.periodBox.query().equal(property, value).build().find();
    }

    /**
     * Shows only the text after the first comma, so a message "1001,Not purchased" shows "Not
     * purchased"; a message without a comma is shown whole.
     */
    private void showToast(String errorMsg) {
        if (errorMsg.contains(",")) errorMsg = errorMsg.substring(errorMsg.indexOf(",") + 1);
        ToastUtils.showShort(errorMsg);
    }

    /**
     * 下载主逻辑
     */
    private void launchDownloadTask(Context context, final PeriodsVo periods, final CourseDetailVo course) {
        // Every callback below changes this same PeriodsVo instance, which is also the object
        // stored in the cache, so the cache, the database and the events all use one object.
        Log.i("onDownload","缓存视频"+periods.getId());
        //存起来
        cachePeriod(course, periods);

        // State 1 and isDelete 0 bring back a period that was earlier flagged deleted, and the ADD
        // event tells listeners about it before any bytes arrive.
        periods.setDownloadState(1);
        periods.setIsDelete(0);
        periodsByCourse.get(course.getId()).put(periods.getId(), periods); //存入缓存
        //通知刷新
        EventBus.getDefault().post(new DownloadTask(course.getId(), periods.getId(), periods.getDownloadProcess(), DownloadTask.DownloadStatus.ADD));
        // A period with no bitrate takes the bitrate currently held in PlayerActivity.bitrate.
        if (periods.getBitrate() == 0) {
            periods.setBitrate(PlayerActivity.bitrate);
        }
        // The downloader is looked up by vid and bitrate, and the pause and delete methods use the
        // same pair, so the bitrate saved here must match what they read later.
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(periods.getVid(), periods.getBitrate());
        polyvDownloader.setPolyvDownloadProressListener2(new IPolyvDownloaderProgressListener2() {
            @Override
            public void onDownload(long current, long total) {
                Log.i("onDownload","正在缓存"+periods.getId());
                // Only claims currentDownloadId when no other period holds it.
                if(currentDownloadId==0){
                    getInstance().setCurrentDownloadId(periods.getId());
                }
                // Whole percent of bytes received, for example current 512 and total 2048 give
                // 0.25 * 100 = 25.
                int res = (int) ((current / (double) total) * 100);
                periods.setDownloadProcess(res);
                periods.setVideoSize(total);
                periods.setDownloadState(0);
                putPeriod(periods);
                // Saves the total size in SPUtils under the period id as a string key.
                SPUtils.getInstance().put("" + periods.getId(), total);
                AppLogger.log("onDownload....................   " + "current=" + current + "  res==" + res +"   total="+total+"   downloadProcess=="+periods.getDownloadProcess());

                // The database row is written on every progress callback, not only when the
                // download ends.
                periodBox.put(periods);//保存到数据库
                EventBus.getDefault().post(new DownloadTask(course.getId(), periods.getId(), periods.getDownloadProcess(), DownloadTask.DownloadStatus.DOWNLOADING)); //携带通知
            }

            @Override
            public void onDownloadSuccess(int i) {
                Log.i("onDownload","缓存成功"+periods.getId());
                AppLogger.log("onDownloadSuccess....................   ");

                if(periods.getId()==currentDownloadId){ //如果正在下载的和下载完成的ID刚好相等，则重置
                    currentDownloadId=0;
                }

                // Completion sets progress 100 and state 3 on both the cache and the database,
                // then posts SUCCESS with a fixed progress of 100.
                periods.setDownloadProcess(100);
                periods.setDownloadState(3);
                putPeriod(periods);
                periodBox.put(periods);
                ToastUtils.showShort(periods.getName() + "  下载完成");
                EventBus.getDefault().post(new DownloadTask(course.getId(), periods.getId(), 100, DownloadTask.DownloadStatus.SUCCESS));
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason downloaderErrorReason) {
                AppLogger.log(">>>>>>>>>>>>>>>>>>>>>>>  "+ periods.toString());
                AppLogger.log("onDownloadFail....................   " + downloaderErrorReason.toString());

                if(periods.getId()==currentDownloadId){ //如果正在下载的和下载失败的ID刚好相等，则重置
                    currentDownloadId=0;
                }
                // A lack of storage space opens a dialog on the UI thread; every other error type
                // shows a short toast with the text from PlayerErrorMessages.
                if (downloaderErrorReason.getType() == PolyvDownloaderErrorReason.ErrorType.DIR_SPACE_LACK) {
                    showCacheFailedOnUiThread(context);
                } else {
                    ToastUtils.showShort(PlayerErrorMessages.getMessage(downloaderErrorReason.getType()));
                }
                // A failed download is stored as paused (state 2) and keeps its last progress, and
                // a PAUSE event is posted, so it can be restarted later.
                periods.setDownloadState(2);
                putPeriod(periods);
                EventBus.getDefault().post(new DownloadTask(course.getId(), periods.getId(),  periods.getDownloadProcess(),DownloadTask.DownloadStatus.PAUSE));//通知刷新
                periodBox.put(periods);
            }
        });

        // Each speed report is posted as a Progress event for this course and period.
        polyvDownloader.setPolyvDownloadSpeedListener(speed ->postSpeedEvent (course, periods, speed) );
        polyvDownloader.start(AppApplication.getAppInstance());
        AppLogger.log(">>>>>>>>>>>>>>>>>>>>>>>>  "+PolyvDownloaderManager.getKey(periods.getVid(), PolyvBitRate.ziDong.ordinal()) + "   " + PolyvDownloaderManager.getDownloadQueueCount() + "    " + PolyvDownloaderManager.isWaitingDownload(periods.getVid(), PolyvBitRate.ziDong.getNum()));
    }


    /**
     * Static because it needs only its arguments and EventBus.
     */
    private static void postSpeedEvent(CourseDetailVo course, PeriodsVo period, int speed) {
        EventBus.getDefault().post(new Progress(course.getId(), period.getId(), speed));
        AppLogger.log("speed....................   " + speed);
    }

    /**
     * 删除某门课视频/数据库等数据
     */
    public void deleteCourse(long courseId) {
        // Works from the period rows in the database, not from the cache; each of those periods
        // must also be in the cache, because the cache entry is fetched and flagged without a null
        // check.
        List<PeriodsVo> vos = periodBox.query().equal(PeriodsVoEntity.courseId, courseId).build().find();
        for (PeriodsVo vo : vos) {
            PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(vo.getVid(), vo.getBitrate());
            downloader.delete();
            if(vo.getId()==currentDownloadId){
                currentDownloadId=0;
            }
            periodBox.remove(vo);
            // The cache entry is only flagged isDelete = 1, not removed, so countValidPeriods
            // skips it and launchDownloadTask can bring it back.
            periodsByCourse.get(courseId).get(vo.getId()).setIsDelete(1);
        }

        List<CourseDetailVo> details = courseBox.query().equal(CourseDetailVoEntityInfo.id, courseId).build().find();
        if (details.size() > 0) {
            courseBox.remove(details.get(0));
        }
        // DELETE events carry zero ids, so listeners cannot tell which course or period was
        // removed.
        EventBus.getDefault().post(new DownloadTask(0L, 0L, 0, DownloadTask.DownloadStatus.DELETE));

    }

    /**
     * 修改数据库
     */
    public void deletePeriods(List<PeriodsVo> vos) {
        // The list must not be empty, and every period is treated as belonging to the course of
        // the first element.
        long courseId = vos.get(0).getCourseId();
        for (PeriodsVo vo : vos) {
            PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(vo.getVid(), vo.getBitrate());
            downloader.delete();

            if(vo.getId()==currentDownloadId){
                currentDownloadId=0;
            }
            periodBox.remove(vo);
            periodsByCourse.get(courseId).get(vo.getId()).setIsDelete(1);
        }
        EventBus.getDefault().post(new DownloadTask(0L, 0L, 0, DownloadTask.DownloadStatus.DELETE));
        // The course row is removed only after the last of its period rows has gone from the
        // database.
        vos = periodBox.query().equal(PeriodsVoEntity.courseId, courseId).build().find();
        if (vos.size() > 0) {
            return;
        }
        List<CourseDetailVo> details = courseBox.query().equal(CourseDetailVoEntityInfo.id, courseId).build().find();
        if (details.size() > 0) {
            courseBox.remove(details.get(0));
        }
    }


    /**
     * 将所有的任务暂停
     */
    public void pauseCourse(long courseId) {
        // Pauses every unfinished period of the course that is stored in the database, saving
        // state 2 both in the box and on the cached entry, then posts one PAUSEALL event for the
        // course.
        List<PeriodsVo> vos = periodBox.query().equal(PeriodsVoEntity.courseId, courseId).build().find();
        for (PeriodsVo vo : vos) {
            if (vo.getDownloadProcess() == 100) continue; //已下载完成的不暂停
            PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(vo.getVid(), vo.getBitrate());
            downloader.stop();
            if(vo.getId()==currentDownloadId){
                currentDownloadId=0;
            }
            vo.setDownloadState(2);
            periodBox.put(vo);
            periodsByCourse.get(courseId).get(vo.getId()).setDownloadState(2);
        }
        EventBus.getDefault().post(new DownloadTask(courseId, 0L, 0, DownloadTask.DownloadStatus.PAUSEALL));
    }

    /**
     * 暂停单个视频的任务
     */
    public void pausePeriod(PeriodsVo vo) {

        // Stops the downloader with the same vid and bitrate key used to start it, then saves
        // state 2 in the database and in the cache and posts PAUSE with the current progress.
        PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(vo.getVid(), vo.getBitrate());
        downloader.stop();
        if(vo.getId()==currentDownloadId){
            currentDownloadId=0;
        }
        vo.setDownloadState(2);
        periodBox.put(vo);

        periodsByCourse.get(vo.getCourseId()).get(vo.getId()).setDownloadState(2);
        EventBus.getDefault().post(new DownloadTask(vo.getCourseId(), vo.getId(), vo.getDownloadProcess(), DownloadTask.DownloadStatus.PAUSE));
    }


    /**
     * Restarts each cached period that is neither flagged deleted nor complete; each goes through
     * startDownload, so on mobile data they all wait behind a single dialog.
     */
    public void downloadCourse(Context context, CourseDetailVo course) {
        LongSparseArray<PeriodsVo> periodsArray = periodsByCourse.get(course.getId());
        if (periodsArray == null || periodsArray.size() == 0) {
            return;
        }
        for (int j = 0; j < periodsArray.size(); j++) {
            PeriodsVo period = periodsArray.valueAt(j);
            if (period.getIsDelete() != 1 && period.getDownloadProcess() < 100) {
                startDownload(context, course, period, null);
            }
        }
    }


    private void showMobileDialogOnUiThread(Context context, Action callback) {
        // A new list is started only when no dialog is open, so calls made while a dialog is open
        // join the list that dialog will run.
        if (!mobileDialogShowing) mobileDialogCallbacks = new ArrayList<>();
        mobileDialogCallbacks.add(callback);
        if (mobileDialogShowing) return;
        mobileDialogShowing = true;
        // The list is captured here, so a later call that replaces mobileDialogCallbacks does not
        // change what this dialog runs; for example, three periods from downloadCourse give one
        // dialog and three startDownload calls on confirm.
        List<Action> callbacks = mobileDialogCallbacks;
        AppManager.getInstance().currentActivity().runOnUiThread(() -> showMobileDataDialog(context, () -> {
            for (Action c : callbacks) c.run();
        }));
    }

    private void showMobileDataDialog(Context context, Action callback) {
        new MessageDialog.Builder(context).setMessage("你正在使用移动网络，是否继续缓存视频？").setColor(R.color.color_2EB8D0).setCancelText("取消缓存").setConfirmText("我有流量继续").setDoubleButton().setListener(new ConfirmListener() {
            @Override
            public void confirm(View view) {
                try {
                    // mobileConfirmed is set before the queued actions run, because each one calls
                    // startDownload again and would otherwise open another dialog.
                    mobileConfirmed = true;
                    callback.run();
                    mobileDialogShowing = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss(View view) {
                // Dismissing clears the flag, so the next request on mobile data starts a new list
                // and the old queued actions are not run.
                mobileDialogShowing = false;
            }
        }).build().show();
    }


    private void showCacheFailedOnUiThread(Context context) {
        // The dialog is shown on whichever activity AppManager reports as current, on its UI
        // thread, because download failures are reported from the downloader listener.
        AppManager.getInstance().currentActivity().runOnUiThread(() -> showCacheFailedDialog(context));
    }

    private static void showCacheFailedDialog(Context context) {
        new MessageDialog.Builder(context).setTitle("缓存失败").setMessage("可用空间不足，缓存失败！").setColor(R.color.color_2EB8D0).setConfirmText("知道了").setSingleButton().build().show();
    }

}
