package com.alridex.msj.player.cache;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.alridex.baselib.util.JsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.alridex.msj.framework.request.Callback;
import com.alridex.msj.player.api.CourseApi;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the download tests share: Wi-Fi, a course from the stand-in server, a clean engine, and driving the clocks. */
public final class DownloadTestSupport {
    /**
     * Replaced on each reset; only idleUntil advances it.
     */
    private static TestScheduler rxClock;

    private DownloadTestSupport() {
    }

    /** the user answers the system's permission dialog that the activity opened, the same for each permission */
    public static void answerPermissions(Activity activity, int answer) {
        // Robolectric records the permission request as an activity started for result, carrying
        // the requested names.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] permissions = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[permissions.length];
        Arrays.fill(results, answer);
        // Replies with one result per requested name, all set to answer; idling delivers the
        // reply.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(getMainLooper()).idle();
    }

    /** Wi-Fi on, storage granted, RxJava's timers on a test clock, no course in the engine's memory, old tables not yet migrated. */
    public static void reset() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        rxClock = new TestScheduler();
        // From here, RxJava timers on the computation scheduler move only when rxClock is
        // advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadCacheManager.INSTANCE.getCourses().clear();
        // Reset to false so no test starts with an earlier test's value.
        DownloadCacheManager.INSTANCE.setAgreeNet(false);
        // SPUtils keeps its preferences from test to test
        for (String synced : new String[]{"syncPer", "syncCor", "syncValidate"}) {
            SPUtils.getInstance().remove(synced);
        }
    }

    /** RxJava's timers back on the real clock for the tests that follow. */
    public static void release() {
        // A null handler puts RxJava back on its own computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Runs the main looper and RxJava's timers 100 ms at a time until done (background work meanwhile goes on). */
    /** A course of one chapter with two periods, the first free. */
    public static CourseDetailVo course() {
        return course(2);
    }

    /**
     * done is checked before each step, so an already true condition returns at once. Each step
     * runs 100 ms on the main looper and 100 ms on the RxJava clock. The wait fails after 30 s of
     * real time.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            rxClock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A course of one chapter (the first period free) read as the player reads it. */
    public static CourseDetailVo course(int periods) {
        // Started here so each download test has the server running, even after a test that
        // stopped it.
        StandInServer.start();
        long id = StandInServer.addCourse("缓存课程", 1, periods);
        // A one-element array, so the callback can set the result this method returns.
        CourseDetailVo[] course = new CourseDetailVo[1];
        CourseApi.getInstance().requestCourseDetail(String.valueOf(id), new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                course[0] = JsonUtils.fromJson(data, CourseDetailVo.class);
            }
        });
        idleUntil(() -> course[0] != null);
        return course[0];
    }
}
