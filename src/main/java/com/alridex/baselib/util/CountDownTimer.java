/*
 * Calls a listener on the main thread every period milliseconds, passing a count that starts at 1,
 * until cancel or stop is called. start cancels any earlier task and resets the count before
 * scheduling, so only one repeating task is pending at a time.
 */
package com.alridex.baselib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程定时器: 每隔 period 毫秒回调一次 action, 直到 cancel
 */
public class CountDownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long times;

    public void start(long period, CountdownListener listener) {
        cancel();
        task = new Runnable() {
            @Override
            public void run() {
                // The next run is posted before the listener is called, so a cancel made from
                // inside the listener removes that post and ends the cycle.
                handler.postDelayed(this, period);
                listener.action(++times);
            }
        };
        handler.postDelayed(task, period);
    }

    public void schedule(long period, CountdownListener listener) {
        start(period, listener);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
        times = 0;
    }

    public void stop() {
        cancel();
    }

    public interface CountdownListener {
        void action(long times);
    }
}
