/*
 * Singleton that keeps the callback of the latest runtime permission request. It reports the
 * result routed back from the activity to that callback.
 */
package com.alridex.baselib.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限: 申请结果由 BaseActivity.onRequestPermissionsResult 转交回来
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 100;
    private static final PermissionManager instance = new PermissionManager();
    /**
     * A single slot: a new request replaces any callback still waiting, so only the latest
     * requester hears back.
     */
    private PermissionCallback callback;

    public static PermissionManager getInstance() {
        return instance;
    }

    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty permission list counts as granted.
        return true;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        //空结果: 另一申请进行中时系统取消了本次申请, 等那一申请的结果
        if (grantResults.length == 0) {
            return;
        }
        PermissionCallback callback = this.callback;
        // Cleared before the call, so a repeated result cannot reach the same callback twice.
        this.callback = null;
        if (callback == null) {
            return;
        }
        // Stops at the first refusal. For CAMERA and RECORD_AUDIO with results granted and denied,
        // only onDenied(RECORD_AUDIO) runs.
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }
}
