/*
 * Wraps the app's user-account endpoints behind one lazily created instance. Each public method
 * builds an ApiRequest for one URL, adds its form parameters and the activity AppManager reports
 * as current, then runs it with the reply parsed as a JSONObject or a String. On success the
 * parsed value goes straight to the caller's Callback. On failure only the throwable's message
 * reaches Callback.onError. No request state is kept between calls; callers such as the login view
 * models chain the calls and carry values like the reset token themselves.
 */
package com.alridex.msj.login.api;

import com.blankj.utilcode.util.StringUtils;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.util.AppManager;
import com.alridex.msj.framework.request.ApiRequest;
import com.alridex.msj.framework.request.Callback;

import org.json.JSONObject;

public class UserApi {
    /**
     * Each URL is joined to ApiConfig.baseUrl once, when the single instance is constructed, so a
     * later change to baseUrl does not reach these fields.
     */
    public final String verifyUrl = ApiConfig.baseUrl + "/app/common/verify";
    public final String verifyByTokenUrl = ApiConfig.baseUrl + "/app/user/verifyByToken";
    public final String startResetUrl = ApiConfig.baseUrl + "/app/user/startReset";
    public final String voiceUrl = ApiConfig.baseUrl + "/app/user/voice";
    public final String registerByTokenUrl = ApiConfig.baseUrl + "/app/user/register_by_token";
    public final String logoutUrl = ApiConfig.baseUrl + "/app/user/logout";
    public final String loginUrl = ApiConfig.baseUrl + "/app/user/login";
    private final String resetUrl = ApiConfig.baseUrl + "/app/user/reset";

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private UserApi() {
    }

    public static final UserApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Uses the user-info URL from ApiConfig rather than one of the fields above, sends no
     * parameters, and parses the reply as a JSONObject.
     */
    public void fetchUserInfo(Callback<JSONObject> callback) {
        ApiRequest.<JSONObject>builder(ApiConfig.userInfoUrl)
                .setActivity(AppManager.getInstance().currentActivity(), true)
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(throwable -> callback.onError(throwable.getMessage()))
                .executeAs(JSONObject.class);
    }

    /**
     * Sends the typed number and code; LoginViewModel reads retCode from the returned JSONObject
     * to choose between logging in and opening registration.
     */
    public void verifyMobile(String mobileNo, String verify, Callback<JSONObject> preCallback) {
        ApiRequest.<JSONObject>builder(verifyByTokenUrl)
                .addParam("mobileNo", mobileNo)
                .addParam("verify", verify)
                .setActivity(AppManager.getInstance().currentActivity(), true)
                .setSuccessCallback(preCallback::onSuccess)
                .setErrorCallback(throwable -> onVerifyMobileError(preCallback, throwable))
                .executeAs(JSONObject.class);
    }

    /**
     * Like every error helper here, it drops the throwable and passes only getMessage(), which can
     * be null, so callbacks must accept a null error string.
     */
    private static void onVerifyMobileError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    /**
     * LoginViewModel supplies the token it stored from a successful startReset reply; the new
     * password travels under the key newPwd.
     */
    public void resetPassword(String mobileNo, String token, String newPassword, Callback<String> callback) {
        ApiRequest.<String>builder(resetUrl)
                .addParam("mobileNo", mobileNo)
                .addParam("token", token)
                .addParam("newPwd", newPassword)
                .setActivity(AppManager.getInstance().currentActivity(), true)
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(throwable -> onResetPasswordError(callback, throwable))
                .executeAs(String.class);
    }

    private static void onResetPasswordError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    /**
     * The String reply is what LoginViewModel keeps as the token that resetPassword later sends.
     */
    public void startReset(String mobileNo, String verify, Callback<String> callback) {
        ApiRequest.<String>builder(startResetUrl)
                .addParam("mobileNo", mobileNo)
                .addParam("verify", verify)
                .setActivity(AppManager.getInstance().currentActivity(), true)
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(throwable -> onStartResetError(callback, throwable))
                .executeAs(String.class);

    }

    private static void onStartResetError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    /**
     * ticket and randstr come from a passed captcha; verifyType goes out as type, and
     * LoginViewModel passes 3 in password mode and 4 otherwise.
     */
    public void sendVerifyCode(String mobileNo, String ticket, String randstr, int verifyType, Callback<String> callback) {
        ApiRequest.<String>builder(verifyUrl)
                .addParam("mobileNo", mobileNo)
                .addParam("type", verifyType)
                .addParam("ticket", ticket)
                .addParam("randstr", randstr)
                .setActivity(AppManager.getInstance().currentActivity(), true)
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(throwable -> onSendVerifyCodeError(callback, throwable))
                .executeAs(String.class);
    }

    private static void onSendVerifyCodeError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    /**
     * Shared by both login screens: AccountLoginModel passes a real password here, while
     * LoginViewModel passes the SMS code in the same password slot.
     */
    public void login(String ticket, String randstr, String mobileNo, String password, Callback<JSONObject> callback) {
        ApiRequest.<JSONObject>builder(loginUrl)
                .addParam("mobileNo", mobileNo)
                .addParam("password", password)
                .addParam("ticket", ticket)
                .addParam("randstr", randstr)
                .setActivity(AppManager.getInstance().currentActivity(), true)
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(throwable -> onLoginError(callback, throwable))
                .executeAs(JSONObject.class);
    }

    private static void onLoginError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    /**
     * Takes the same captcha ticket and randstr as sendVerifyCode but sends no type, and parses
     * the reply as a JSONObject.
     */
    public void sendVoiceCode(String mobileNo, String ticket, String randstr, Callback<JSONObject> callback) {
        ApiRequest.<JSONObject>builder(voiceUrl)
                .addParam("mobileNo", mobileNo)
                .addParam("ticket", ticket)
                .addParam("randstr", randstr)
                .setActivity(AppManager.getInstance().currentActivity(), true)
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(throwable -> onSendVoiceCodeError(callback, throwable))
                .executeAs(JSONObject.class);
    }

    private static void onSendVoiceCodeError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    /**
     * A null or empty invite code is replaced by an empty string, so the inviteCode parameter is
     * always added; token, qq and appChannel pass through unchanged.
     */
    public void registerByToken(String token, final String qq, String inviteCode, final String appChannel, Callback<JSONObject> callback) {
        String inviteCodeU = StringUtils.isEmpty(inviteCode) ? "" : inviteCode;
        ApiRequest.<JSONObject>builder(registerByTokenUrl)
                .addParam("token", token)
                .addParam("qq", qq)
                .addParam("inviteCode", inviteCodeU)
                .addParam("appChannel", appChannel)
                .setActivity(AppManager.getInstance().currentActivity(), true)
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(throwable -> onRegisterError(callback, throwable))
                .executeAs(JSONObject.class);
    }

    private static void onRegisterError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the instance, only on
     * first access from getInstance, and does so once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final UserApi instance = new UserApi();
    }
}
