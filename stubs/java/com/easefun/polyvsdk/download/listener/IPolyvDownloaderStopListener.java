// Stand-in for the Polyv SDK's download stop listener (the SDK is not served).
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStopListener {
    void onStop();
}
