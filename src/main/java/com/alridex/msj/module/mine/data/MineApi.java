/*
 * Builds the two "mine" requests with ApiRequest against ApiConfig.BASE_URL and adapts each
 * outcome to a Callback. On success the parsed JSONObject is passed through; on failure only the
 * exception's message is passed on. A single shared instance is created lazily by the holder
 * class.
 */
package com.alridex.msj.module.mine.data;

import org.json.JSONObject;

import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.util.AppManager;
import com.alridex.msj.framework.request.ApiRequest;
import com.alridex.msj.framework.request.Callback;

public class MineApi {
    /**
     * 修改密码
     */
    final String changePwdUrl = ApiConfig.BASE_URL + "/app/user/changePwd";
    /**
     * 学习历史
     */
    public final String learnHistoryUrl = ApiConfig.BASE_URL + "/app/user/learnHistory";

    private MineApi() {
    }

    public final static MineApi getInstance() {
        return MineApi.SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder on the first getInstance() call, which creates the instance
     * once without explicit locking.
     */
    private static class SingletonHolder {
        private static final MineApi INSTANCE = new MineApi();
    }

    /**
     * Sends the new password as "pwd" and the old one as "oldPwd", and adds the current AppManager
     * token as a "token" header.
     */
    public void changePassword(String oldPwd, String newPwd, Callback<JSONObject> callback) {
        ApiRequest.<JSONObject>builder(changePwdUrl)
                .addParam("pwd", newPwd)
                .addParam("oldPwd", oldPwd)
                .addHeader("token", AppManager.getInstance().getToken())
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(exception -> onChangePwdError(callback, exception))
                .executeAs(JSONObject.class);
    }

    private static void onChangePwdError(Callback callback, Throwable exception) throws Exception {
        // getMessage() can return null, so onError may receive a null string.
        callback.onError(exception.getMessage());
    }

    /**
     * The page number goes out as "index"; unlike changePassword, no token header is added.
     */
    public void loadLearnHistory(int page, Callback<JSONObject> callback) {
        ApiRequest.<JSONObject>builder(learnHistoryUrl)
                .addParam("index", page)
                .setSuccessCallback(callback::onSuccess)
                .setErrorCallback(exception -> onLearnHistoryError(callback, exception))
                .executeAs(JSONObject.class);
    }

    private static void onLearnHistoryError(Callback callback, Throwable exception) throws Exception {
        callback.onError(exception.getMessage());
    }
}
