/*
 * Logs each Bugly Beta patch event at info level under one tag: receipt, download progress,
 * download success or failure, apply result and rollback.
 */
package com.alridex.baselib.listener;

import android.util.Log;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import java.util.Locale;

/**
 * 补丁监听log
 */

public class BetaPatchLogger implements BetaPatchListener {

    /**
     * Every message uses this tag, so filtering logcat by it shows the full patch flow.
     */
    private String tag = "QWKTinker";

    @Override
    public void onPatchReceived(String patchFile) {
        Log.i(tag, "onPatchReceived: 补丁下载地址" + patchFile);
    }

    @Override
    public void onDownloadReceived(long savedLength, long totalLength) {
        // Percent is savedLength*100/totalLength in long arithmetic, so 512 of 2048 gives 25; a
        // zero total logs 0 instead of dividing.
        Log.i(tag, "onDownloadReceived: " + String.format(Locale.getDefault(),
                "%s %d%%", Beta.strNotificationDownloading, (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
    }

    @Override
    public void onPatchRollback() {
        Log.i(tag, "onPatchRollback: 补丁回滚");
    }

    @Override
    public void onDownloadSuccess(String s) {
        Log.i(tag, "onDownloadSuccess: 补丁下载成功");
    }

    @Override
    public void onDownloadFailure(String s) {
        Log.i(tag, "onDownloadFailure: 补丁下载失败");
    }

    @Override
    public void onApplySuccess(String s) {
        Log.i(tag, "onApplySuccess: 补丁应用成功");
    }

    @Override
    public void onApplyFailure(String s) {
        Log.i(tag, "onApplyFailure: 补丁应用失败");
    }
}
