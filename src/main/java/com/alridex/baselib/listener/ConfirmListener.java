/*
 * Confirm callback that gets the view; onDismiss does nothing by default.
 */
package com.alridex.baselib.listener;

import android.view.View;

/**
 * 确认监听
 */
public interface ConfirmListener {
    void confirm(View v);

    default void onDismiss(View decorView) {
    }
}
