package com.alridex.msj.player.api;

import com.blankj.utilcode.util.bg;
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
        if (bg.a((CharSequence)courseId)) {
            return;
        }

        ApiRequest.builder(detailUrl)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("/course/detail?id=" + courseId)
                .param("id", courseId)
                .params(AppManager.getInstance().getCommonParams(), true)
                .success(s -> {
                    callback.onSuccess(s);
                })
                .error(e -> {
                    onDetailError(callback, e);
                })
                .execute(String.class);
    }

    private static void onDetailError(Callback callback, Throwable e) throws Exception {
        callback.onError(e.getMessage());
    }

    public void reportPlayRecord(long periodId, int lastPosition, boolean finish) {
        ApiRequest.builder(recordPlayUrl)
                .param("periodId", periodId)
                .param("position", lastPosition)
                .param("finish", finish)
                .execute(JSONObject.class);
    }


    private CourseApi() {

    }

    private static class InstanceHolder {
        private static final CourseApi INSTANCE = new CourseApi();
    }
}
