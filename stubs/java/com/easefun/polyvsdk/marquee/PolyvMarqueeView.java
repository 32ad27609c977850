// Stand-in for the Polyv SDK's marquee view (com.easefun.polyvsdk.marquee.PolyvMarqueeView, not served): a plain
// view; the stand-in draws no marquee.
package com.easefun.polyvsdk.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PolyvMarqueeView extends View {
    public PolyvMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
