/*
 * Keeps the logged-in user in static fields and in step with login events. A static initializer
 * registers one instance on the default EventBus, so a LoginEvent, which ApiRequest posts on
 * LoginRequiredException, clears the user and opens LoginActivity. refresh fetches user info
 * through ApiRequest; the success callback stores the user, and the finally action posts LoginStub
 * when the request ends. setCurrentUser updates analytics and the video SDK viewer id, then posts
 * a LoginApiPair with the previous and new user.
 */
package com.alridex.msj.framework.request;

import com.blankj.utilcode.util.ActivityUtils;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lzy.okgo.cache.CacheMode;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.util.AppManager;
import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.User;
import com.alridex.msj.login.model.LoginApiPair;
import com.alridex.msj.login.model.LoginEvent;
import com.alridex.msj.login.model.LoginStub;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Objects;

/**
 * 用户登录凭证,管理用户数据
 */
public class UserSession {

    private UserSession() {
    }

    static {
        // Registration happens when the class is first initialised, so login events posted before
        // any use of UserSession are not received.
        EventBus.getDefault().register(new UserSession());
    }

    /**
     * 登录失效(code 4):清除当前用户,打开登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRequired(LoginEvent event) {
        setCurrentUser(null);
        // The check stops a second login screen from opening when several requests fail with code
        // 4.
        if (!AppManager.getInstance().isActivityExist(LoginActivity.class)) {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    /**
     * Written on each successful fetch; it is not read in this class.
     */
    private static long lastUpdateTime = 0;
    //维护当前用户数据
    public static User currentUser;

    public static String userId;

    public static File avatarDir;

    public static final String originalAvatarName = "original_avatar";

    public static final String cropAvatarName = "crop_avatar";

    private static void setCurrentUser(User currentUser) {
        synchronized (UserSession.class) {
            // Setting the same user, or null when already null, posts no event and makes no
            // analytics call.
            if (Objects.equals(currentUser, UserSession.currentUser)) return;
            if (currentUser != null) {
                MobclickAgent.onProfileSignIn(currentUser.getId());
                PolyvSDKClient.getInstance().setViewerId(currentUser.getId());
            } else {
                MobclickAgent.onProfileSignOff();
            }
            // The previous user is captured before replacement so listeners can compare the old
            // and new state.
            User previousUser = UserSession.currentUser;
            UserSession.currentUser = currentUser;
            //发出登录状态变更
            EventBus.getDefault().post(new LoginApiPair(previousUser, UserSession.currentUser));
        }
    }

    private static void fetchCurrentUser() {
        // If the network request fails, the cached user info is read instead.
        ApiRequest.<User>builder(ApiConfig.USER_INFO)
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setSuccessCallback(UserSession::onUserFetched)
                .setFinallyAction(() -> EventBus.getDefault().post(new LoginStub()))
                .executeAs(User.class);
    }

    private static void onUserFetched(User user) throws Exception {
        // The timestamp is updated even when user is null, which happens when the server's data
        // was empty.
        lastUpdateTime = System.currentTimeMillis();
        setCurrentUser(user);
        if (user != null) {
            CrashReport.setUserId(user.getId());
        }
    }

    /**
     * 更新用户信息
     */
    public static void refresh() {
        fetchCurrentUser();
    }
}
