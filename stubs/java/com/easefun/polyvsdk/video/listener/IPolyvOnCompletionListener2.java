// Stand-in for the Polyv SDK's completion listener (com.easefun.polyvsdk.video.listener, not served).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
