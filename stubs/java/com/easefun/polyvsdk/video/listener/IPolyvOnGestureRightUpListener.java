// Stand-in for the Polyv SDK's gesture listener (com.easefun.polyvsdk.video.listener, not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {
    void callback(boolean start, boolean end);
}
