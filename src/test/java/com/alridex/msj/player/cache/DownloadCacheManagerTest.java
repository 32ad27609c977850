/*
 * Drives the DownloadCacheManager singleton the way its callers do: a ChapterCacheAdapter in
 * download mode, whose row clicks and chapter dialog start downloads, and the start-up calls
 * initCache and initDownload, which move an old download folder and migrate old tables. Each test
 * checks the outcome in up to three places: the PeriodEntity rows in the store, the video files in
 * the Polyv SDK's download directory, and the states the engine reports to a listener. setUp
 * resets shared state through DownloadTestSupport and registers the activity and listener;
 * tearDown undoes both. Waits go through idleUntil, which steps the main looper and RxJava's test
 * clock together.
 */
package com.alridex.msj.player.cache;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.alridex.baselib.util.AppManager;
import com.alridex.msj.R;
import com.alridex.msj.obox.BoxManager;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.obox.boxbean.PeriodEntityInfo;
import com.alridex.msj.obox.boxbean.ValidateEntity;
import com.alridex.msj.player.download.DownloadConstants;
import com.alridex.msj.player.download.DownloadConstants.DownloadState;
import com.alridex.msj.player.old.adapter.ChapterCacheAdapter;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.CourseValidateResultVo;
import com.alridex.msj.player.old.entity.PeriodsVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static com.alridex.msj.player.cache.DownloadTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engine as the catalog in download mode (ChapterCacheAdapter) and MainActivity's start-up drive it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCacheManagerTest {
    /**
     * Every state the engine reports, in order, so a test can check which state came last.
     */
    private final List<DownloadState> states = new ArrayList<>();
    /**
     * For each reported state, the set of course ids it was reported under; a state never reported
     * has no entry, so get returns null for it.
     */
    private final Map<DownloadState, Set<Long>> courseIds = new HashMap<>();
    /**
     * Registered with the engine in setUp; of each callback only the course id and the state are
     * kept.
     */
    private final DownloadConstants listener = (courseId, vid, progress, state, speed) -> {
        states.add(state);
        courseIds.computeIfAbsent(state, s -> new HashSet<>()).add(courseId);
    };
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Runs first, so the engine's course list is cleared, Wi-Fi is on and RxJava's timers sit
        // on the test clock before anything below touches the engine.
        DownloadTestSupport.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the engine reaches the screen on top through AppManager, where BaseActivity registers each screen
        AppManager.getInstance().addActivity(activity);
        DownloadCacheManager.INSTANCE.initCache(activity);
        DownloadCacheManager.INSTANCE.addListener(listener);
    }

    @After
    public void tearDown() {
        // The engine is a singleton that outlives the test, so the listener must come off, or
        // later tests would append to this instance's lists; RxJava's timers then go back to the
        // real clock.
        DownloadCacheManager.INSTANCE.removeListener(listener);
        AppManager.getInstance().removeActivity(activity);
        DownloadTestSupport.release();
    }

    /**
     * Builds the catalog in download mode and waits until the course's single chapter shows up as
     * a group, which happens only after the looper has run.
     */
    private ChapterCacheAdapter catalog(CourseDetailVo course) {
        ChapterCacheAdapter adapter = new ChapterCacheAdapter(activity, true);
        adapter.loadCourse(course);
        idleUntil(() -> adapter.getGroupCount() == 1);
        return adapter;
    }

    /**
     * The first stored period row with that period id, or null when there is none.
     */
    private static PeriodEntity stored(long periodId) {
        return BoxManager.getInstance().getPeriodEntityBox().query().equal(PeriodEntityInfo.periodId, periodId).build().findFirst();
    }

    /**
     * True only when a row for the period exists and its stored state equals the given state's
     * value; a missing row counts as false, so a wait on it keeps polling.
     */
    private static boolean stored(long periodId, DownloadState state) {
        PeriodEntity period = stored(periodId);
        return period != null && period.getState() == state.getValue();
    }

    /**
     * Where these tests expect a downloaded period's file: the vid followed by _3.mp4 in the Polyv
     * SDK's download directory.
     */
    private static File file(PeriodsVo period) {
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), period.getVid() + "_3.mp4");
    }

    @Test
    public void chapterDownloadStoresTheFreePeriodAsSuccessAndNotThePaidOne() {
        CourseDetailVo course = DownloadTestSupport.course();
        PeriodsVo free = course.getChapters().get(0).getPeriods().get(0);
        PeriodsVo paid = course.getChapters().get(0).getPeriods().get(1);

        // The chapter header's download_more button opens a dialog, and that dialog's dialog_right
        // button confirms downloading the whole chapter.
        catalog(course).getGroupView(0, true, null, new FrameLayout(activity)).findViewById(R.id.download_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        idleUntil(() -> stored(free.getId(), DownloadState.SUCCESS));

        // Only the free period gets a stored row; the paid one is skipped entirely.
        assertNull(stored(paid.getId()));
        // The stored size equals the length of the file written to disk.
        assertEquals(stored(free.getId()).getSize(), file(free).length());
        assertTrue(states.contains(DownloadState.DOWNLOADING));
        // DOWNLOADING may appear anywhere in the sequence, but SUCCESS must be the last state
        // reported.
        assertEquals(DownloadState.SUCCESS, states.get(states.size() - 1));
        // The course entity the engine keeps takes its name from the course detail.
        assertEquals(course.getName(), DownloadCacheManager.INSTANCE.getCourseEntity(course.getId()).getName());
    }

    @Test
    public void pauseResumeAndDeleteChangeThePeriodsState() {
        CourseDetailVo course = DownloadTestSupport.course();
        PeriodsVo free = course.getChapters().get(0).getPeriods().get(0);
        // Tapping the free period's row starts a single-period download; waiting for a non-empty
        // file means the download is under way when it is paused.
        catalog(course).getChildView(0, 0, false, null, new FrameLayout(activity)).findViewById(R.id.childContainer).performClick();
        idleUntil(() -> file(free).length() > 0);
        CourseEntity cached = DownloadCacheManager.INSTANCE.getCourseEntity(course.getId());
        PeriodEntity period = cached.getPeriods().get(0);

        // The length is read right after the pause call and must not grow afterwards, so a pause
        // stops writing to the file.
        DownloadCacheManager.INSTANCE.pauseDownload(cached, period);
        long written = file(free).length();
        idleUntil(() -> states.contains(DownloadState.PAUSE));
        assertEquals(DownloadState.PAUSE.getValue(), period.getState());
        assertEquals(written, file(free).length());

        // Resuming continues the same file, which ends longer than it was at the pause.
        DownloadCacheManager.INSTANCE.startDownload(cached, period);
        idleUntil(() -> stored(free.getId(), DownloadState.SUCCESS));
        assertTrue(file(free).length() > written);

        // The id goes in a modifiable ArrayList rather than the immutable singleton list. Deleting
        // the course's only period removes the course from memory and the store, and deletes the
        // file.
        DownloadCacheManager.INSTANCE.deletePeriods(new ArrayList<>(Collections.singletonList(free.getId())), cached);
        idleUntil(() -> DownloadCacheManager.INSTANCE.getCourseEntity(course.getId()) == null);
        assertFalse(file(free).exists());
        assertTrue(BoxManager.getInstance().getCourseEntityBox().getAll().isEmpty());
        // The period row goes on its own schedule, so it gets a separate wait after the course is
        // gone.
        idleUntil(() -> stored(free.getId()) == null);
        // DELETE was reported under this course's id and no other.
        assertEquals(Collections.singleton(course.getId()), courseIds.get(DownloadState.DELETE));
    }

    @Test
    public void speedAndWaitingAreReportedUnderTheCourseId() {
        CourseDetailVo first = DownloadTestSupport.course();
        CourseDetailVo second = DownloadTestSupport.course();
        // Each call to course() adds a new course, so the two rows belong to different course ids.
        View firstRow = catalog(first).getChildView(0, 0, false, null, new FrameLayout(activity));
        View secondRow = catalog(second).getChildView(0, 0, false, null, new FrameLayout(activity));
        firstRow.findViewById(R.id.childContainer).performClick();
        secondRow.findViewById(R.id.childContainer).performClick();
        // both periods are queued (the server's answers are in) before the clocks move: one waits for the other
        long end = System.currentTimeMillis() + 30_000;
        // Only the main looper is idled here and the RxJava test clock is left where it is; the
        // assert inside ends the loop with a failure after 30 seconds of wall time.
        while (DownloadCacheManager.INSTANCE.getCourseEntity(first.getId()) == null
                || DownloadCacheManager.INSTANCE.getCourseEntity(second.getId()) == null) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
        idleUntil(() -> stored(first.getChapters().get(0).getPeriods().get(0).getId(), DownloadState.SUCCESS)
                && stored(second.getChapters().get(0).getPeriods().get(0).getId(), DownloadState.SUCCESS));

        Set<Long> both = new HashSet<>(Arrays.asList(first.getId(), second.getId()));
        // SPEED was reported under both course ids.
        assertEquals(both, courseIds.get(DownloadState.SPEED));
        // WAIT must have been reported, and only under these two ids; which course waits is not
        // fixed, so the test does not name it.
        assertTrue(both.containsAll(courseIds.get(DownloadState.WAIT)));
    }

    @Test
    public void downloadingAStoredPausedPeriodAgainResumesTheStoredOne() {
        CourseDetailVo course = DownloadTestSupport.course();
        PeriodsVo free = course.getChapters().get(0).getPeriods().get(0);
        View row = catalog(course).getChildView(0, 0, false, null, new FrameLayout(activity));
        // start-up loads a paused download of that period after the catalog was built
        BoxManager.getInstance().getCourseEntityBox().put(new CourseEntity(0, course.getId(), "", course.getName(), 3));
        BoxManager.getInstance().getPeriodEntityBox().put(new PeriodEntity(0, free.getId(), free.getName(), free.getVid(), 3, 40, 0, course.getId(), 3, 0));
        DownloadCacheManager.INSTANCE.initDownload(activity);
        idleUntil(() -> DownloadCacheManager.INSTANCE.getCourseEntity(course.getId()) != null);
        PeriodEntity paused = DownloadCacheManager.INSTANCE.getCourseEntity(course.getId()).getPeriods().get(0);

        // Tapping the row must resume this in-memory instance: its own state reaches SUCCESS, and
        // the store still holds a single period row, so no second row was made.
        row.findViewById(R.id.childContainer).performClick();
        idleUntil(() -> states.contains(DownloadState.SUCCESS));
        assertEquals(DownloadState.SUCCESS.getValue(), paused.getState());
        assertEquals(1, BoxManager.getInstance().getPeriodEntityBox().getAll().size());
    }

    @Test
    public void aPeriodRowRedrawsInDownloadModeOverItsOwnView() {
        // the catalog refreshes every second while downloading: the row comes back as convertView
        ChapterCacheAdapter catalog = catalog(DownloadTestSupport.course());
        FrameLayout list = new FrameLayout(activity);
        View row = catalog.getChildView(0, 0, false, null, list);
        // Passing the row back as convertView must return that same view, so a redraw reuses it
        // instead of inflating a new one.
        assertSame(row, catalog.getChildView(0, 0, false, row, list));
    }

    @Test
    public void aMoveThatCannotCopyEveryFileKeepsTheOldFolder() throws Exception {
        // The old folder, artDownLoad under the app's files directory, holding two one-byte
        // videos.
        File oldDir = new File(activity.getFilesDir(), "artDownLoad");
        oldDir.mkdirs();
        Files.write(new File(oldDir, "v1_3.mp4").toPath(), new byte[]{1});
        Files.write(new File(oldDir, "v2_3.mp4").toPath(), new byte[]{2});
        // a folder left in the new directory under the first file's name: that file cannot be copied
        File newDir = PolyvSDKClient.getInstance().getDownloadDir();
        // A directory sits at the path where v1_3.mp4 would be copied.
        new File(newDir, "v1_3.mp4/part").mkdirs();

        // initCache starts moving the old folder's files into the Polyv download directory.
        DownloadCacheManager.INSTANCE.initCache(activity);
        // The wait ends once the second file has been copied and getMoveState reports no move
        // running, so the move has finished with one copy failed.
        idleUntil(() -> new File(newDir, "v2_3.mp4").exists() && !DownloadCacheManager.INSTANCE.getMoveState());
        // Because one copy failed, the old folder and its v1 file are kept.
        assertTrue(new File(oldDir, "v1_3.mp4").exists());
    }

    @Test
    public void startUpMigratesTheOldTablesOnceAndMovesTheOldFolder() throws Exception {
        // Three old period rows of course 7; only v11 gets a file, written below, and the
        // assertions show what each becomes after migration.
        PeriodsVo downloaded = new PeriodsVo(11L, "v11", 100, "一", 3, 7L, 3);
        downloaded.setBitrate(3);
        BoxManager.getInstance().getPeriodsBox().put(downloaded);
        BoxManager.getInstance().getPeriodsBox().put(new PeriodsVo(12L, "v12", 40, "二", 1024, 7L, 1));
        BoxManager.getInstance().getPeriodsBox().put(new PeriodsVo(13L, "v13", 100, "三", 2048, 7L, 3));
        // Old course detail and validation rows for course 7 and period 11, to be migrated into
        // the new tables.
        BoxManager.getInstance().getCourseDetailBox().put(new CourseDetailVo(7L, "cover", "旧课程"));
        BoxManager.getInstance().getCourseValidateResultBox().put(new CourseValidateResultVo(null, 7L, 11L, 0L, "data", 1L));
        // The old file holds three bytes, the length checked after the move.
        File old = new File(activity.getFilesDir(), "artDownLoad/v11_3.mp4");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1, 2, 3});

        DownloadCacheManager.INSTANCE.initCache(activity);
        // The old folder is gone once every file in it has been copied.
        idleUntil(() -> !old.getParentFile().exists());
        DownloadCacheManager.INSTANCE.initDownload(activity);
        idleUntil(() -> DownloadCacheManager.INSTANCE.getCourseEntity(7L) != null);

        // Both migration flags are now set in SPUtils; reset had removed them before the test.
        assertTrue(SPUtils.getInstance().getBoolean("syncPer") && SPUtils.getInstance().getBoolean("syncCor"));
        // The assertions read the periods in the order 11, 12, 13.
        List<PeriodEntity> periods = DownloadCacheManager.INSTANCE.getCourseEntity(7L).getPeriods();
        assertEquals(DownloadState.SUCCESS.getValue(), periods.get(0).getState());
        assertEquals(DownloadState.PAUSE.getValue(), periods.get(1).getState());
        // its file is gone: to be repaired
        assertEquals(DownloadState.DAMAGE.getValue(), periods.get(2).getState());
        ValidateEntity validate = BoxManager.getInstance().getValidateEntityBox().getAll().get(0);
        assertEquals(11, validate.getPeriodId());
        assertEquals(3, new File(PolyvSDKClient.getInstance().getDownloadDir(), "v11_3.mp4").length());

        // Memory is cleared and initDownload runs again; the store still holds three periods and
        // one course, so the old tables are not imported a second time.
        DownloadCacheManager.INSTANCE.getCourses().clear();
        DownloadCacheManager.INSTANCE.initDownload(activity);
        idleUntil(() -> DownloadCacheManager.INSTANCE.getCourseEntity(7L) != null);
        assertEquals(3, BoxManager.getInstance().getPeriodEntityBox().getAll().size());
        assertEquals(1, BoxManager.getInstance().getCourseEntityBox().getAll().size());
    }

    @Test
    public void chapterDownloadGoesPastAPeriodAlreadyCached() {
        CourseDetailVo course = DownloadTestSupport.course();
        PeriodsVo free = course.getChapters().get(0).getPeriods().get(0);
        PeriodsVo done = course.getChapters().get(0).getPeriods().get(1);
        // The course is placed only in the engine's memory, with the second period already SUCCESS
        // there.
        CourseEntity cached = new CourseEntity(0, course.getId(), course.getCoverImageUrl(), course.getName(), DownloadState.WAIT.getValue());
        cached.getPeriods().add(new PeriodEntity(0, done.getId(), done.getName(), done.getVid(), 3, 100, 0, course.getId(), DownloadState.SUCCESS.getValue(), 0));
        DownloadCacheManager.INSTANCE.getCourses().add(cached);

        catalog(course).getGroupView(0, true, null, new FrameLayout(activity)).findViewById(R.id.download_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // The chapter download still reaches the free period although another period of the
        // chapter is already cached.
        idleUntil(() -> stored(free.getId(), DownloadState.SUCCESS));
    }
}
