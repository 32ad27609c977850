/*
 * Checks whether a link is on the API's own host and, if it is, opens it in a new
 * CommonWebActivity with the url passed as an extra, returning true so the calling page skips it.
 */
package com.alridex.msj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alridex.baselib.config.ApiConfig;
import com.alridex.msj.CommonWebActivity;

/**
 * 站内链接路由: 本站(与接口同域, 网页与接口共用 cookie)的网页链接在新的 CommonWebActivity 中打开
 */
public class UrlRouter {

    public static boolean isMmsjUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && host != null && host.equals(Uri.parse(ApiConfig.BASE_URL).getHost());
    }

    /**
     * @return true 已由app打开(网页不再加载该链接)
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || !isMmsjUrl(url)) {
            return false;
        }
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(CommonWebActivity.COMMON_WEB_URL, url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
