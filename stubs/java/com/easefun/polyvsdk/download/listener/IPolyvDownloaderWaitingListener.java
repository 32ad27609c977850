// Stand-in for the Polyv SDK's download waiting listener (the SDK is not served): the download queue is full.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderWaitingListener {
    void onEnterWaiting();
}
