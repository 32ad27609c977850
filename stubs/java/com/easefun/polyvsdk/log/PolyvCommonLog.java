// Stand-in for the Polyv SDK's logger (com.easefun.polyvsdk.log.PolyvCommonLog, not served).
package com.easefun.polyvsdk.log;

import android.util.Log;

public class PolyvCommonLog {
    public static void exception(Throwable e) {
        Log.e("PolyvCommonLog", "exception", e);
    }
}
