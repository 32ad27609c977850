// Stand-in for the Polyv SDK's marquee settings (com.easefun.polyvsdk.marquee.PolyvMarqueeItem, not served).
package com.easefun.polyvsdk.marquee;

public class PolyvMarqueeItem {
    private int reappearTime;
    private int textAlpha;

    public void setReappearTime(int reappearTime) {
        this.reappearTime = reappearTime;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }
}
