// Stand-in for the Polyv SDK's play/pause listener (com.easefun.polyvsdk.video.listener, not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {
    void onPlay();

    void onPause();

    void onCompletion();
}
