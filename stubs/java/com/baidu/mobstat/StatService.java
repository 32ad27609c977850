/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), which no registry here serves: an analytics
 * service is not rebuilt, so events are only written to the log.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    /**
     * Only logs the event, while Baidu's StatService reports it to its analytics service.
     */
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatService", eventId + ": " + label);
    }
}
