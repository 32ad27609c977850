// Stand-in for the Polyv SDK's client (com.easefun.polyvsdk.PolyvSDKClient, not served): it keeps the settings the
// app hands it (config string, viewer id, download folder); there is no Polyv cloud behind it.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private String configData;
    private String configKey;
    private String configSign;
    private String viewerId;
    private File downloadDir;
    private Context context;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void settingsWithConfigString(String data, String key, String sign) {
        configData = data;
        configKey = key;
        configSign = sign;
    }

    public void initSetting(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initCrashReport(Context context) {
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
