// Stand-in for the Polyv SDK's swipe listener (com.easefun.polyvsdk.video.listener, not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean start, int times, boolean end);
}
