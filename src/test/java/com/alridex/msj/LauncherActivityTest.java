/*
 * Launches the launcher activity from the package's launch intent and gives it five seconds of
 * main-looper time. The stored agreeInfo flag then decides what appears: the privacy popup with no
 * next activity, or MainActivity with no popup. A third test builds a second AppApplication while
 * the static instance is cleared and calls its memory callbacks, restoring the instance
 * afterwards.
 */
package com.alridex.msj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.alridex.msj.framework.application.AppApplication;
import com.alridex.msj.module.PrivacyPopup;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private LauncherActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // Advances looper time by five seconds so the screen's delayed steps have run before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void firstStartShowsThePrivacyPopupAfterTheCountdown() {
        // Written before launch so the activity reads it on start.
        SPUtils.getInstance().put("agreeInfo", false);
        LauncherActivity activity = launch();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof PrivacyPopup);
        assertTrue(popup.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreedStartOpensTheMainScreen() {
        SPUtils.getInstance().put("agreeInfo", true);
        LauncherActivity activity = launch();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // No popup was recorded at all, not merely one that is hidden.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void memoryCallbacksReachAProcessOtherThanTheMainOne() throws Exception {
        // a service or web process: onCreate returns before it sets the instance
        Field instance = AppApplication.class.getDeclaredField("mInstance");
        // The static field is read and cleared through reflection; the finally block puts the
        // saved value back, so later tests still see the main instance.
        instance.setAccessible(true);
        Object main = instance.get(null);
        instance.set(null, null);
        try {
            AppApplication other = new AppApplication(RuntimeEnvironment.getApplication(), 0, false, 0, 0, null);
            other.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
            // There is no assertion: the test passes only if neither callback throws while the
            // instance is null.
            other.onLowMemory();
        } finally {
            instance.set(null, main);
        }
    }
}
