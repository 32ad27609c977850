/*
 * Static helpers for input checks, network state, device and app identity, request headers and
 * opening a service chat. Most wrap a platform or utilcode call in one line. getCommonHeaders,
 * getUserAgent and openQqChatWithConfig combine several, the last reading the stored server config
 * and falling back to toasts. Several methods are plain aliases of others.
 */
package com.alridex.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.config.SysConfig;

import java.util.UUID;

/**
 * 通用工具
 */
public class CommonUtils {

    private static final String SECRET_SEED = "com.alridex.msj.player";

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 11位手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // Trims first, then needs a 1 and exactly ten more digits. matches checks the whole
        // string, so 12 digits fail.
        return phone != null && phone.trim().matches("1\\d{10}");
    }

    /**
     * 6-20位字母或数字
     */
    public static boolean isValidPassword(String password) {
        // No trim here, so a leading space fails. 5 or 21 letters and digits fail; 6 to 20 pass.
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    public static String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = networkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = networkInfo(context);
        // Counts only an active connection of TYPE_WIFI, so mobile data returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo networkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives null, which both callers treat as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static String getBaseUrl() {
        return ApiConfig.BASE_URL;
    }

    public static String getApiPath() {
        return ApiConfig.API_PATH;
    }

    public static String getDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getUserAgent() {
        // Appends a space, msj/ and the version name to the platform's http.agent property.
        return appendAppVersion(System.getProperty("http.agent", ""));
    }

    public static String appendAppVersion(String userAgent) {
        return userAgent + " msj/" + getAppVersionName();
    }

    public static String getUuid() {
        // Returns a new random UUID on every call, never stored; generateUuid makes the same call.
        return UUID.randomUUID().toString();
    }

    public static String generateUuid() {
        return getUuid();
    }

    public static String getSecretSeed() {
        return SECRET_SEED;
    }

    /**
     * 每个请求携带的设备信息
     */
    public static HttpHeaders getCommonHeaders() {
        // Builds a fresh header set on each call with platform, model and device id;
        // getDefaultHeaders returns the same.
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-App-Platform", "ANDROID");
        headers.put("X-Device-Name", getDeviceModel());
        headers.put("X-Device-ID", getDeviceId());
        return headers;
    }

    public static HttpHeaders getDefaultHeaders() {
        return getCommonHeaders();
    }

    /**
     * 按服务端配置(SysConfig)的客服QQ打开QQ会话
     */
    public static void openQqChatWithConfig(Context context) {
        // Parses the stored config on each call. A missing config or a blank getServiceQq value
        // shows a toast and opens nothing.
        SysConfig config = JsonUtils.fromJson(SPUtils.getInstance().getString(SysConfig.SYSCONFIG_KEY), SysConfig.class);
        String qq = config == null ? null : config.getServiceQq();
        if (TextUtils.isEmpty(qq)) {
            ToastUtils.showShort("暂无客服信息");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
            // The new-task flag lets a context that is not an activity start the chat.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请先安装QQ");
        }
    }

    public static void openConsult(Activity activity) {
        openQqChatWithConfig(activity);
    }
}
