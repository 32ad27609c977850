/*
 * Sets and reads the requested screen orientation of an activity.
 */
package com.alridex.msj.player.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 说明：播放器相关页面的屏幕方向<br>
 */
public class PlayerInitializer {

    // 页面默认竖屏，全屏播放时由控制栏切换为横屏
    public static void init(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isPortrait(Activity activity) {
        // Anything but SCREEN_ORIENTATION_LANDSCAPE counts as portrait, unspecified and sensor
        // landscape included.
        return activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
