package com.alridex.msj.player.old.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alridex.baselib.util.JsonUtils;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.User;
import com.alridex.msj.obox.BoxManager;
import com.alridex.msj.obox.boxbean.ValidateEntity;
import com.alridex.msj.player.api.CourseApi;
import com.alridex.msj.player.old.entity.CourseDetailVo;
import com.alridex.server.StandInServer;

import io.objectbox.Box;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The player's permission check against the stand-in server, online and from the kept answer offline. */
@RunWith(RobolectricTestRunner.class)
public class CourseValidatorTest {

    /**
     * Success and failure callbacks both add here. A refusal arrives as the message String and an
     * acceptance as a JSONObject, as the tests' casts show. setUp removes the course detail JSON
     * so validate() only sees its own answers.
     */
    private final List<Object> results = new ArrayList<>();
    private Application app;
    private long courseId;
    private long freePeriodId;

    @Before
    public void setUp() {
        StandInServer.start();
        // With the io scheduler on trampoline, network work finishes before the call returns, and
        // only the main-looper posts are left for idle() to flush.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // Guest session. The refusal test sets a different local user to mismatch the server's
        // guest session.
        UserSession.currentUser = null;
        courseId = StandInServer.addCourse("权限课程", 1, 2);
        CourseApi.getInstance().requestCourseDetail(String.valueOf(courseId), results::add);
        // Delivers the detail callback; without this, results would still be empty when setUp
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The online test shows this period is playable by a guest session.
        freePeriodId = JsonUtils.fromJson((String) results.remove(0), CourseDetailVo.class)
                .getChapters().get(0).getPeriods().get(0).getId();
    }

    private Object validate() {
        CourseValidator.validateCourse(app, courseId, freePeriodId, results::add, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes out the newest entry so that successive calls never read each other's answers. On
        // an empty list, remove(-1) throws IndexOutOfBoundsException, so this also fails when no
        // callback fired.
        return results.remove(results.size() - 1);
    }

    private void goOffline() {
        // With no active network info, the shadow ConnectivityManager reports no connection, and
        // validateCourse has to fall back to the kept answer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void acceptedOnlineAndThenOfflineFromTheKeptAnswer() {
        // This online acceptance also stores the answer that the offline call below reads.
        JSONObject online = (JSONObject) validate();
        assertTrue(online.optBoolean("available"));
        assertEquals(freePeriodId, online.optLong("periodId"));

        goOffline();
        // Still a JSONObject carrying the same periodId, so the acceptance was rebuilt from the
        // stored entity.
        JSONObject offline = (JSONObject) validate();
        assertEquals(freePeriodId, offline.optLong("periodId"));
    }

    @Test
    public void refusedWhenTheIdsDoNotMatchOrTheKeptAnswerExpired() {
        // 服务端会话是游客，本机却是另一位用户
        UserSession.currentUser = JsonUtils.fromJson("{\"id\":\"99\"}", User.class);
        assertEquals("无权限播放", validate());

        UserSession.currentUser = null;
        // A guest validation again succeeds and stores an entity to age.
        validate();
        Box<ValidateEntity> box = BoxManager.getInstance().getValidateEntityBox();
        ValidateEntity kept = box.getAll().get(0);
        // 31 days in milliseconds is 31*24*60*60*1000 = 2,678,400,000, above int's 2,147,483,647,
        // hence the long literal 31L.
        kept.setCreateTime(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
        box.put(kept);
        goOffline();
        assertEquals("当前网络不可用，请检查网络设置后重试", validate());
        // The expired entity is deleted, not just ignored.
        assertTrue(box.getAll().isEmpty());
    }
}
