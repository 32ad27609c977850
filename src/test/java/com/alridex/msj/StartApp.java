/*
 * Starts StandInServer and prints what its start returns. It then launches the launcher activity
 * from the package's launch intent and runs five seconds of main-looper time. Finally it prints
 * the running Application class and where the launcher ended: a showing popup's class, the started
 * activity's class, or its splash when neither happened. There are no assertions, so the test
 * fails only if a step throws.
 */
package com.alridex.msj;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.alridex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): the stand-in server on this machine, then the app
 * from its launcher intent in Robolectric, through the manifest's Application.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("stand-in server: " + StandInServer.start());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // A showing popup is reported ahead of a started activity; "its splash" is printed only
        // when there is neither.
        System.out.println("launcher shows: " + (popup != null && popup.isShowing() ? popup.getClass().getName()
                : next != null ? next.getComponent().getClassName() : "its splash"));
    }
}
