package com.alridex.baselib;

/**
 * The library's resources under the name its classes use: each member is the R id that aapt makes for
 * com.alridex.baselib (build-res.sh, --extra-packages). refresh is the frame array of the pull-down animation.
 */
public final class AppResources {

    public static final class layout {
        public static final int refresh_header = R.layout.refresh_header;
        public static final int webview_layout = R.layout.webview_layout;
    }

    public static final class id {
        public static final int header = R.id.header;
        public static final int webView = R.id.webView;
        public static final int pb_web = R.id.pb_web;
        public static final int error_view = R.id.error_view;
        public static final int refresh = R.array.refresh;
    }

    public static final class drawable {
        public static final int img_picture_fail = R.drawable.img_picture_fail;
        public static final int img_picture_loading = R.drawable.img_picture_loading;
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int refresh_0 = R.drawable.refresh_0;
    }
}
