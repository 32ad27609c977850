/*
 * Tests DownLoadPeriodActivity, which is opened with a courseId extra, lists that course's periods
 * from the DownloadCacheManager singleton and acts on a tap according to the period's state. One
 * test builds a four-period course with a different state on each period and checks that a tap
 * pauses, resumes, repairs or plays. The other checks that closing the screen right after a tap
 * keeps the pause. Results are read back from the store through state(), from the in-memory
 * entities or from the started intent.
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
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.alridex.msj.player.ui.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import static com.alridex.msj.player.cache.DownloadTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h2000dp qualifier makes the screen 2000dp tall, so all four rows of the first test are laid
 * out at once and the list's child count can reach 4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DownLoadPeriodActivityTest {

    @Before
    public void setUp() {
        DownloadTestSupport.reset();
    }

    @After
    public void tearDown() {
        DownloadTestSupport.release();
    }

    /**
     * Scans every stored period for the one with that id and returns its state; get() throws if no
     * row has the id.
     */
    private static int state(long periodId) {
        return BoxManager.getInstance().getPeriodEntityBox().getAll().stream()
                .filter(p -> p.getPeriodId() == periodId).findFirst().get().getState();
    }

    @Test
    public void tapPausesResumesRepairsOrPlaysByState() {
        // One chapter of four periods, the first free.
        CourseDetailVo vo = DownloadTestSupport.course(4);
        List<PeriodsVo> periods = vo.getChapters().get(0).getPeriods();
        CourseEntity course = new CourseEntity(0, vo.getId(), vo.getCoverImageUrl(), vo.getName(), DownloadState.WAIT.getValue());
        BoxManager.getInstance().getCourseEntityBox().put(course);
        // Row i gets states[i], so the taps below pick a state by position: 0 DAMAGE, 1 WAIT, 2
        // PAUSE, 3 SUCCESS.
        int[] states = {DownloadState.DAMAGE.getValue(), DownloadState.WAIT.getValue(), DownloadState.PAUSE.getValue(), DownloadState.SUCCESS.getValue()};
        for (int i = 0; i < 4; i++) {
            PeriodEntity period = new PeriodEntity(0, periods.get(i).getId(), periods.get(i).getName(), periods.get(i).getVid(), 3, 0, 0, vo.getId(), states[i], 0);
            BoxManager.getInstance().getPeriodEntityBox().put(period);
            course.getPeriods().add(period);
        }
        DownloadCacheManager.INSTANCE.getCourses().add(course);
        DownLoadPeriodActivity activity = Robolectric.buildActivity(DownLoadPeriodActivity.class,
                new Intent().putExtra("courseId", vo.getId())).setup().get();
        DownloadCacheManager.INSTANCE.initCache(activity);
        RecyclerView list = activity.findViewById(R.id.list_download);
        // The taps below address rows by position, so all four must be attached first.
        idleUntil(() -> list.getChildCount() == 4);

        list.getChildAt(1).findViewById(R.id.container).performClick();
        // Tapping a waiting period pauses it at once: the in-memory entity is checked without any
        // idling.
        assertEquals(DownloadState.PAUSE.getValue(), course.getPeriods().get(1).getState());

        list.getChildAt(2).findViewById(R.id.container).performClick();
        // Tapping a paused period resumes it until the store records SUCCESS.
        idleUntil(() -> state(periods.get(2).getId()) == DownloadState.SUCCESS.getValue());

        list.getChildAt(0).findViewById(R.id.container).performClick();
        // Tapping a damaged period downloads it again, and it too ends as SUCCESS.
        idleUntil(() -> state(periods.get(0).getId()) == DownloadState.SUCCESS.getValue());

        list.getChildAt(3).findViewById(R.id.container).performClick();
        // Tapping a finished period starts PlayerActivity with that period's id as the periodId
        // extra.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals((long) periods.get(3).getId(), play.getLongExtra("periodId", 0));
    }

    @Test
    public void theRefreshTimerStopsWhenTheScreenCloses() {
        // One waiting period, id 80, in course 8, held both in memory and in the store.
        CourseEntity course = DownLoadManagerActivityTest.cached(8, DownloadState.WAIT.getValue());
        ActivityController<DownLoadPeriodActivity> screen = Robolectric.buildActivity(DownLoadPeriodActivity.class,
                new Intent().putExtra("courseId", 8L)).setup();
        RecyclerView list = screen.get().findViewById(R.id.list_download);
        idleUntil(() -> list.getChildCount() == 1);

        // 暂停后立即关闭页面：下一次刷新不再改动已关闭页面的视图
        list.getChildAt(0).findViewById(R.id.container).performClick();
        screen.pause().stop().destroy();
        // Two seconds of main-looper time give any refresh still queued the chance to run after
        // destroy.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The pause taken just before closing is still on the in-memory period.
        assertEquals(DownloadState.PAUSE.getValue(), course.getPeriods().get(0).getState());
        assertEquals("全部暂停", ((TextView) screen.get().findViewById(R.id.tv_pause)).getText().toString());
    }
}
