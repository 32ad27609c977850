// Stand-in for the Polyv SDK's storage probe (the SDK is not served): reports this machine's external storage.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Environment;

public class PolyvDevMountInfo {
    public interface OnLoadCallback {
        void callback();
    }

    private static final PolyvDevMountInfo instance = new PolyvDevMountInfo();
    private boolean sdCardAvailable;
    private String externalSDCardPath = "";

    public static PolyvDevMountInfo getInstance() {
        return instance;
    }

    public void init(Context context, OnLoadCallback callback, boolean async) {
        sdCardAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        externalSDCardPath = sdCardAvailable ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
        callback.callback();
    }

    public boolean isSDCardAvaiable() {
        return sdCardAvailable;
    }

    public String getExternalSDCardPath() {
        return externalSDCardPath;
    }
}
