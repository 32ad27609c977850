/*
 * Turns a Polyv play error code into a message for the user; two codes get their own text.
 */
package com.alridex.msj.player.util;

import com.easefun.polyvsdk.PolyvPlayErrorReason;

/**
 * 说明：播放错误提示语<br>
 */
public class PlayerErrorMessages {

    public static String getErrorMessage(int playErrorReason) {
        switch (playErrorReason) {
            case PolyvPlayErrorReason.VID_ERROR:
                return "视频id错误，请重新选择课时";
            case PolyvPlayErrorReason.LOCAL_VIEWO_ERROR:
                return "本地视频文件已损坏或被删除，请重新缓存";
            default:
                // Any other code is shown by number, e.g. code 7 appears as (7) in the generic
                // retry text.
                return "视频播放异常(" + playErrorReason + ")，请重试";
        }
    }
}
