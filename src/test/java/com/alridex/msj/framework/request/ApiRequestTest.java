/*
 * Drives the request layer against StandInServer, with the Robolectric main looper idled after
 * each request so callbacks and events are delivered. The tests cover login, the session refresh
 * that fills UserSession and posts a LoginStub, server error text reaching onError, and an expired
 * session ending in LoginRequiredException and a LoginActivity start. They also cover a failed
 * request answered from the last good cached body, and a GET whose header alone authenticates it.
 * Callbacks and the EventBus subscriber append to one shared list, and the assertions index into
 * it by arrival order.
 */
package com.alridex.msj.framework.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.api.UserApi;
import com.alridex.msj.login.model.LoginStub;
import com.alridex.msj.module.mine.data.MineApi;
import com.alridex.msj.player.api.CourseApi;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.util.AppManager;
import com.lzy.okgo.OkGo;
import com.alridex.server.StandInServer;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * Callback results and events are kept in the order they arrive. The login helper's result is
     * always at index 0, which is why later assertions read index 1.
     */
    private final List<Object> results = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // The server is started before every test, and each test registers its own user under a
        // distinct phone number.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Appends either the success JSON or the error message to results. It returns only after the
     * main looper has been drained, so that result is already recorded.
     */
    private void login(String phone, String password) {
        UserApi.getInstance().login("ticket", "rand", phone, password, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                results.add(data);
            }

            @Override
            public void onError(String errMsg) {
                results.add(errMsg);
            }
        });
        // Runs everything queued on the main looper, which is where the request callbacks are
        // delivered. Without this, results would still be empty when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Called by EventBus only while this test instance is registered, as it is around the refresh
     * in the first test.
     */
    @Subscribe
    public void onUserFetched(LoginStub stub) {
        results.add(stub);
    }

    @Test
    public void refreshParsesTheUserAndTellsTheLauncher() {
        StandInServer.addUser("13800000001", "secret1", "张三");
        login("13800000001", "secret1");
        // Registering after login means the only event captured is the one the refresh posts. It
        // lands at index 1, after login's JSON at index 0.
        EventBus.getDefault().register(this);
        UserSession.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);

        assertEquals("张三", UserSession.currentUser.getName());
        assertEquals("13800000001", UserSession.currentUser.getMobileNo());
        // Index 1 is the LoginStub delivered to onUserFetched, which shows the refresh also posted
        // its event.
        assertTrue(results.get(1) instanceof LoginStub);
    }

    @Test
    public void serverErrorReachesOnErrorWithItsMessage() {
        StandInServer.addUser("13800000002", "secret2", "李四");
        login("13800000002", "wrong");
        // The wrong password makes onError receive the server's own message, which is the first
        // and only entry.
        assertEquals("手机号或密码错误", results.get(0));
    }

    @Test
    public void expiredSessionEndsAsLoginRequired() {
        StandInServer.addUser("13800000003", "secret3", "王五");
        login("13800000003", "secret3");
        UserSession.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        // The sessions are expired only after a successful refresh, so the next authenticated
        // request is the one that fails.
        StandInServer.expireSessions();
        // Only an error callback is set; executeAs names the type the body should be parsed into.
        ApiRequest.<JSONObject>builder(MineApi.getInstance().learnHistoryUrl).addParam("index", 1)
                .setErrorCallback(results::add).executeAs(JSONObject.class);
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 follows login's JSON. The expired session must surface as
        // LoginRequiredException, clear the current user and start LoginActivity.
        assertTrue(results.get(1) instanceof LoginRequiredException);
        assertNull(UserSession.currentUser);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestReadsTheLastGoodBodyFromCache() {
        // addCourse returns the new course's id, which the detail request takes as a string.
        long courseId = StandInServer.addCourse("缓存课程", 1, 2);
        // The same callback serves both requests, so the live body and the later one both land in
        // results.
        Callback<String> callback = results::add;
        CourseApi.getInstance().requestCourseDetail(String.valueOf(courseId), callback);
        shadowOf(Looper.getMainLooper()).idle();
        // With the server down, the second request cannot reach it. The finally block restarts the
        // server even if the request throws.
        StandInServer.stop();
        try {
            CourseApi.getInstance().requestCourseDetail(String.valueOf(courseId), callback);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            StandInServer.start();
        }
        // Two entries that are equal, where the first holds the course title, show that the failed
        // request returned the body stored from the first one.
        assertEquals(2, results.size());
        assertTrue(((String) results.get(0)).contains("缓存课程"));
        assertEquals(results.get(0), results.get(1));
    }

    @Test
    public void getRequestSendsItsHeaders() {
        StandInServer.addUser("13800000004", "secret4", "赵六");
        login("13800000004", "secret4");
        // The token kept by AppManager after a successful login.
        String token = AppManager.getInstance().getToken();
        // With cookies cleared, only the token header can identify the user, so a user-info answer
        // proves the GET sent its headers.
        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
        ApiRequest.<JSONObject>builder(ApiConfig.userInfoUrl).setUsePost(false).addHeader("token", token)
                .setSuccessCallback(results::add).executeAs(JSONObject.class);
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 follows the login result at index 0.
        assertEquals("赵六", ((JSONObject) results.get(1)).optString("name"));
    }
}
