/*
 * Converts dp to px by the display density; adding 0.5 before the cast rounds positive results to
 * the nearest pixel.
 */
package com.alridex.baselib.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
