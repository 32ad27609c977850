/*
 * Sends the player's course requests through ApiRequest: fetching a course's detail as a string
 * and reporting playback progress. One shared instance comes from getInstance and is created by
 * the holder class on first use.
 */
package com.alridex.msj.player.api;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.cache.CacheMode;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.util.AppManager;
import com.alridex.msj.framework.request.ApiRequest;
import com.alridex.msj.framework.request.Callback;

import org.json.JSONObject;

public class CourseApi {

    public final String detailUrl = ApiConfig.BASE_URL + "/app/course/detail";
    public final String recordPlayUrl = ApiConfig.BASE_URL + "/app/course/recordPlay";

    public final static CourseApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void requestCourseDetail(String courseId, final Callback<String> callback) {
        // An empty or null id returns without calling the callback, so the caller gets neither
        // success nor error.
        if (StringUtils.isEmpty(courseId)) {
            return;
        }

        ApiRequest.<String>builder(detailUrl)
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setCacheKey("/course/detail?id=" + courseId)
                .addParam("id", courseId)
                .addParams(AppManager.getInstance().getCommonParams())
                .setSuccessCallback(s -> {
                    callback.onSuccess(s);
                })
                .setErrorCallback(e -> {
                    onDetailError(callback, e);
                })
                .executeAs(String.class);
    }

    /**
     * Passes only the exception's message to onError, and that message can be null.
     */
    private static void onDetailError(Callback callback, Throwable e) throws Exception {
        callback.onError(e.getMessage());
    }

    public void reportPlayRecord(long periodId, int lastPosition, boolean finish) {
        // Attaches no callbacks and no common params, so the caller learns nothing about success
        // or failure.
        ApiRequest.<JSONObject>builder(recordPlayUrl)
                .addParam("periodId", periodId)
                .addParam("position", lastPosition)
                .addParam("finish", finish)
                .executeAs(JSONObject.class);
    }


    private CourseApi() {

    }

    private static class InstanceHolder {
        private static final CourseApi INSTANCE = new CourseApi();
    }
}
