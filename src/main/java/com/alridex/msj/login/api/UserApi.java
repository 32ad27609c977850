package com.alridex.msj.login.api;

import com.blankj.utilcode.util.StringUtils;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.util.AppManager;
import com.alridex.msj.framework.request.ApiRequest;
import com.alridex.msj.framework.request.Callback;

import org.json.JSONObject;

public class UserApi {
    public final String verifyUrl = ApiConfig.baseUrl + "/app/common/verify";
    public final String verifyByTokenUrl = ApiConfig.baseUrl + "/app/user/verifyByToken";
    public final String startResetUrl = ApiConfig.baseUrl + "/app/user/startReset";
    public final String voiceUrl = ApiConfig.baseUrl + "/app/user/voice";
    public final String registerByTokenUrl = ApiConfig.baseUrl + "/app/user/register_by_token";
    public final String logoutUrl = ApiConfig.baseUrl + "/app/user/logout";
    public final String loginUrl = ApiConfig.baseUrl + "/app/user/login";
    private final String resetUrl = ApiConfig.baseUrl + "/app/user/reset";

    private UserApi() {
    }

    public static final UserApi getInstance() {
        return InstanceHolder.instance;
    }

    public void fetchUserInfo(Callback<JSONObject> callback) {
        ApiRequest.builder(ApiConfig.userInfoUrl)
                .bind(AppManager.getInstance().currentActivity(), true)
                .success(callback::onSuccess)
                .execute(JSONObject.class);
    }

    public void verifyMobile(String mobileNo, String verify, Callback<JSONObject> preCallback) {
        ApiRequest.builder(verifyByTokenUrl)
                .param("mobileNo", mobileNo)
                .param("verify", verify)
                .bind(AppManager.getInstance().currentActivity(), true)
                .success(preCallback::onSuccess)
                .error(throwable -> onVerifyMobileError(preCallback, throwable))
                .execute(JSONObject.class);
    }

    private static void onVerifyMobileError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    public void resetPassword(String mobileNo, String token, String newPassword, Callback<String> callback) {
        ApiRequest.builder(resetUrl)
                .param("mobileNo", mobileNo)
                .param("token", token)
                .param("newPwd", newPassword)
                .bind(AppManager.getInstance().currentActivity(), true)
                .success(callback::onSuccess)
                .error(throwable -> onResetPasswordError(callback, throwable))
                .execute(String.class);
    }

    private static void onResetPasswordError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    public void startReset(String mobileNo, String verify, Callback<String> callback) {
        ApiRequest.builder(startResetUrl)
                .param("mobileNo", mobileNo)
                .param("verify", verify)
                .bind(AppManager.getInstance().currentActivity(), true)
                .success(callback::onSuccess)
                .error(throwable -> onStartResetError(callback, throwable))
                .execute(String.class);

    }

    private static void onStartResetError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    public void sendVerifyCode(String mobileNo, String ticket, String randint, int verifyType, Callback<String> callback) {
        ApiRequest.builder(verifyUrl)
                .param("mobileNo", mobileNo)
                .param("type", verifyType)
                .param("ticket", ticket)
                .param("randstr", randint)
                .bind(AppManager.getInstance().currentActivity(), true)
                .success(callback::onSuccess)
                .error(throwable -> onSendVerifyCodeError(callback, throwable))
                .execute(String.class);
    }

    private static void onSendVerifyCodeError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    public void login(String ticket, String randint, String mobileNo, String password, Callback<JSONObject> callback) {
        ApiRequest.builder(loginUrl)
                .param("mobileNo", mobileNo)
                .param("password", password)
                .param("ticket", ticket)
                .param("randstr", randint)
                .bind(AppManager.getInstance().currentActivity(), true)
                .success(callback::onSuccess)
                .error(throwable -> onLoginError(callback, throwable))
                .execute(JSONObject.class);
    }

    private static void onLoginError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    public void sendVoiceCode(String mobileNo, String ticket, String randint, Callback<JSONObject> callback) {
        ApiRequest.builder(voiceUrl)
                .param("mobileNo", mobileNo)
                .param("ticket", ticket)
                .param("randstr", randint)
                .bind(AppManager.getInstance().currentActivity(), true)
                .success(callback::onSuccess)
                .error(throwable -> onSendVoiceCodeError(callback, throwable))
                .execute(JSONObject.class);
    }

    private static void onSendVoiceCodeError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    public void registerByToken(String mobileNo, final String password, String inviteCode, final String appChannel, Callback<JSONObject> callback) {
        String inviteCodeU = StringUtils.isEmpty((CharSequence) inviteCode) ? "" : inviteCode;
        ApiRequest.builder(registerByTokenUrl)
                .param("token", mobileNo)
                .param("qq", password)
                .param("inviteCode", inviteCodeU)
                .param("appChannel", appChannel)
                .bind(AppManager.getInstance().currentActivity(), true)
                .success(callback::onSuccess)
                .error(throwable -> onRegisterError(callback, throwable))
                .execute(JSONObject.class);
    }

    private static void onRegisterError(final Callback callback, final Throwable throwable) throws Exception {
        callback.onError(throwable.getMessage());
    }

    private static class InstanceHolder {
        private static final UserApi instance = new UserApi();
    }
}
