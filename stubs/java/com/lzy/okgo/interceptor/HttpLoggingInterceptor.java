// Stand-in for OkGo's HttpLoggingInterceptor (see com.lzy.okgo.OkGo): logs each call and, at BODY, its answer.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    private final Logger logger;
    private HttpLoggingInterceptor.Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(HttpLoggingInterceptor.Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Logs only the response body, capped at 1 MiB; OkGo's own interceptor at BODY also logs
        // headers and the request body.
        String body = printLevel == Level.BODY ? " " + response.peekBody(1024 * 1024).string() : "";
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url() + body);
        return response;
    }
}
