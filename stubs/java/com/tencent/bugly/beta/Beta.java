/*
 * Stand-in for Bugly's upgrade and hot-fix service (com.tencent.bugly.beta), which no registry serves.
 * Patches come from Tencent's cloud, which is not rebuilt here: installing and closing do nothing.
 */
package com.tencent.bugly.beta;

public class Beta {
    public static String strNotificationDownloading = "正在下载";

    public static void installTinker(Object applicationLike) {
    }

    public static void unInit() {
    }
}
