/*
 * Tests the main screen under Robolectric: the four-page pager driven by the tab RecyclerView, the
 * double-back exit, and key handling while a landscape video container is visible. It also checks
 * the move of old downloads. That test seeds the old boxes and an old file, then starts the screen
 * twice, once denying and once granting storage. It polls the looper until the moved course entity
 * exists and the old file is gone.
 */
package com.alridex.msj;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.baselib.adapter.MainPagerAdapter;
import com.alridex.msj.module.channel.ChannelFragment;
import com.alridex.msj.obox.BoxManager;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.cache.DownloadTestSupport;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.msj.player.old.entity.PeriodsVo;
import com.easefun.polyvsdk.PolyvSDKClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: four tabs over the view pager, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static TextView label(RecyclerView tabs, int position) {
        // findViewHolderForAdapterPosition returns a holder only for positions already laid out,
        // so this lookup suits only tabs that are on screen.
        return tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_tab);
    }

    @Test
    public void tappingATabShowsItsPageAndHighlightsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs = activity.findViewById(R.id.re_tab);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getItem(1) instanceof ChannelFragment);

        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Runs whatever the click posted to the main looper before the page and colours are
        // checked.
        shadowOf(getMainLooper()).idle();

        assertEquals(2, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(activity, R.color.color_333333), label(tabs, 2).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.color_cccccc), label(tabs, 0).getCurrentTextColor());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press only arms the exit; the second comes at once, inside the two-second
        // window, and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysPassDuringLandscapeFullscreenVideo() {
        // The land qualifier is added before the activity is built, so the screen is created in a
        // landscape configuration.
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With videoContainer visible in landscape, the key handling treats the screen as showing
        // fullscreen video.
        activity.findViewById(R.id.videoContainer).setVisibility(android.view.View.VISIBLE);

        // false passes the volume key on to the system. Back returns true without finishing, so
        // here it is consumed instead of arming the exit.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    /** MainActivity asks for storage once for the old tables and once for the old folder; the user answers the one system dialog */
    private static void startAndAnswerStorage(int answer) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // dialog_right on the screen's own dialog is clicked first; the storage request follows
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        shadowOf(getMainLooper()).idle();
        // The helper answers the pending permission requests with the one result, as the user
        // would in the single system dialog.
        DownloadTestSupport.answerPermissions(activity, answer);
    }

    @Test
    public void oldDownloadsMoveOnlyWhenStorageIsAllowed() throws Exception {
        DownloadTestSupport.reset();
        // Both storage permissions start denied, so only the answer given later decides the
        // outcome.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoxManager.getInstance().getPeriodsBox().put(new PeriodsVo(11L, "v11", 100, "一", 3, 7L, 3));
        // The old boxes get a period and its course 7; getCourseEntity(7L) later shows whether the
        // course was carried over.
        BoxManager.getInstance().getCourseDetailBox().put(new CourseDetailVo(7L, "cover", "旧课程"));
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "artDownLoad/v11_3.mp4");
        old.getParentFile().mkdirs();
        // Three bytes, so the copy at the new location can be recognised by its length.
        Files.write(old.toPath(), new byte[]{1, 2, 3});

        // After a denial nothing moves: the old file remains, no new period rows exist and course
        // 7 has no new entity.
        startAndAnswerStorage(PackageManager.PERMISSION_DENIED);
        assertTrue(old.exists());
        assertTrue(BoxManager.getInstance().getPeriodEntityBox().getAll().isEmpty());
        assertNull(DownloadCacheManager.INSTANCE.getCourseEntity(7L));

        startAndAnswerStorage(PackageManager.PERMISSION_GRANTED);
        // The move finishes after the grant rather than during it, so the looper is run until the
        // course entity exists and the old file is gone.
        DownloadTestSupport.idleUntil(() -> DownloadCacheManager.INSTANCE.getCourseEntity(7L) != null && !old.exists());
        // The file must sit in the SDK client's download directory under the same name, with its
        // three bytes intact.
        assertEquals(3, new File(PolyvSDKClient.getInstance().getDownloadDir(), "v11_3.mp4").length());
        DownloadTestSupport.release();
    }
}
