/*
 * Process-wide singleton that tracks activities in the order they are added and supplies request
 * data. Callers add and remove activities. The last added counts as current, and the finish
 * methods close activities and drop them from the stack. getToken reads the token cookie that OkGo
 * stored for the base address, and getCommonParams builds fresh per-request parameters.
 */
package com.alridex.baselib.util;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.alridex.baselib.config.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Activity栈管理与请求公共数据
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the first matching entry only, so an activity added twice stays once.
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前(最后压入)的Activity
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public boolean isActivityExist(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) return true;
        }
        return false;
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because entries are removed during the loop. Every instance of the
        // class is finished, not just the top one.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void exitApp() {
        finishAll();
    }

    /**
     * 登录凭证,即登录后服务端写入的token cookie
     */
    public String getToken() {
        CookieJarImpl cookieJar = OkGo.getInstance().getCookieJar();
        HttpUrl url = HttpUrl.parse(ApiConfig.BASE_URL);
        // An unparsable base address or no cookie jar gives an empty string, as does a missing
        // token cookie.
        if (cookieJar == null || url == null) return "";
        for (Cookie cookie : cookieJar.loadForRequest(url)) {
            if ("token".equals(cookie.name())) return cookie.value();
        }
        return "";
    }

    /**
     * 请求公共参数
     */
    public Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "ANDROID");
        params.put("version", CommonUtils.getAppVersionName());
        return params;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isTopActivity(Activity activity) {
        // Compares by identity with the last added activity, so an activity that is finishing but
        // still registered can count as top.
        return activity != null && activity == instance.currentActivity();
    }
}
