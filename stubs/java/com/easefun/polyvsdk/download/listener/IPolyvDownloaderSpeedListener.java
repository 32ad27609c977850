// Stand-in for the Polyv SDK's download speed listener (the SDK is not served): bytes per second.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int speed);
}
