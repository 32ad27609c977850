// Stand-in for the Polyv SDK's swipe listener (com.easefun.polyvsdk.video.listener, not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {
    void callback(boolean start, int times, boolean end);
}
