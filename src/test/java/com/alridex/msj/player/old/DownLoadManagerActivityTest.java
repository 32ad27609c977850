/*
 * Tests DownLoadManagerActivity, the screen that lists cached courses, against the
 * DownloadCacheManager singleton. cached() puts a course and its periods both in the store and in
 * the engine's course list, and DownLoadPeriodActivityTest reuses it. One test walks from the list
 * to opening a course and then deleting the selection after the confirm dialog. The other checks
 * that destroying the screen leaves nothing queued on the main looper. setUp and tearDown reset
 * and release shared state through DownloadTestSupport.
 */
package com.alridex.msj.player.old;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.msj.R;
import com.alridex.msj.obox.BoxManager;
import com.alridex.msj.obox.boxbean.CourseEntity;
import com.alridex.msj.obox.boxbean.PeriodEntity;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.cache.DownloadTestSupport;
import com.alridex.msj.player.download.DownloadConstants.DownloadState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.alridex.msj.player.cache.DownloadTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerActivityTest {

    /** A course in the cache as the engine keeps it: in memory and in the store. */
    static CourseEntity cached(long courseId, int... states) {
        // Id 0 lets ObjectBox assign ids; each period gets periodId courseId*10+i and vid "vid"+i,
        // so cached(7, a, b) makes periods 70 and 71.
        CourseEntity course = new CourseEntity(0, courseId, "cover", "课程" + courseId, DownloadState.WAIT.getValue());
        BoxManager.getInstance().getCourseEntityBox().put(course);
        for (int i = 0; i < states.length; i++) {
            PeriodEntity period = new PeriodEntity(0, courseId * 10 + i, "第" + i + "节", "vid" + i, 3, 0, 1024, courseId, states[i], 0);
            BoxManager.getInstance().getPeriodEntityBox().put(period);
            course.getPeriods().add(period);
        }
        // The course also goes into the engine's list that reset cleared, not only into the store.
        DownloadCacheManager.INSTANCE.getCourses().add(course);
        return course;
    }

    @Before
    public void setUp() {
        // Clears the engine's course list and the migration flags left by earlier tests, and puts
        // RxJava on the test clock that idleUntil advances.
        DownloadTestSupport.reset();
    }

    @After
    public void tearDown() {
        DownloadTestSupport.release();
    }

    @Test
    public void listsCachedCoursesOpensOneAndDeletesTheSelectedAfterConfirm() {
        cached(7, DownloadState.SUCCESS.getValue(), DownloadState.PAUSE.getValue());
        DownLoadManagerActivity activity = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_download);
        idleUntil(() -> list.getChildCount() == 1);
        // One SUCCESS period and one PAUSE period give the counts 1 and 2 in the progress text.
        assertEquals("已缓存1个/共2个视频", ((TextView) list.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());

        // Tapping the course row starts DownLoadPeriodActivity with the course id as the courseId
        // extra.
        list.getChildAt(0).findViewById(R.id.container).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownLoadPeriodActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra("courseId", 0));

        // Clicking tv_right and then left leaves one course selected, which the right button's
        // label counts.
        activity.findViewById(R.id.tv_right).performClick();
        activity.findViewById(R.id.left).performClick();
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.right)).getText().toString());
        // The delete button only opens a confirm dialog; the delete happens on that dialog's
        // dialog_right button.
        activity.findViewById(R.id.right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // The engine's list empties first, then the RecyclerView drops the row, and at the end the
        // store's course box is empty.
        idleUntil(() -> DownloadCacheManager.INSTANCE.getCourses().isEmpty());
        idleUntil(() -> list.getChildCount() == 0);
        assertTrue(BoxManager.getInstance().getCourseEntityBox().getAll().isEmpty());
    }

    @Test
    public void closingTheScreenLeavesNoRefreshPending() {
        // The move flag lives on the shared engine, so it is cleared again below, before the
        // assertion.
        DownloadCacheManager.INSTANCE.setMoveState(true); // 迁移中打开，带着进度弹窗
        ActivityController<DownLoadManagerActivity> screen = Robolectric.buildActivity(DownLoadManagerActivity.class).setup();
        screen.pause().stop().destroy();
        // Two seconds of looper time let any task due within that time run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Duration.ZERO here means the main looper has nothing scheduled after the screen was
        // destroyed.
        Duration next = shadowOf(getMainLooper()).getNextScheduledTaskTime();
        // Reset before asserting, so a failure does not leave the singleton's move flag set for
        // later tests.
        DownloadCacheManager.INSTANCE.setMoveState(false);
        assertEquals(Duration.ZERO, next);
    }
}
