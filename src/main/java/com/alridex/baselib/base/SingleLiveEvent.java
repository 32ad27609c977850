package com.alridex.baselib.base;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.t;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends t<T> {
    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void a(LifecycleOwner owner, final Observer<? super T> observer) {

        if (f()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward only values set since the last delivery
        super.a(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void b(T t) {
        pending.set(true);
        super.b(t);
    }

    /**
     * Sets a null value.
     */
    public void call() {
        b(null);
    }
}
