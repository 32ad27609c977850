/*
 * Receives one request's outcome: onGranted, or onDenied with the first refused permission.
 */
package com.alridex.baselib.util.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
