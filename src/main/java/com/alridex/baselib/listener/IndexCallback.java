/*
 * Callback that reports the selected position as an int index.
 */
package com.alridex.baselib.listener;

/**
 * 带position的回调
 */
public interface IndexCallback {
    void onSelect(int position);
}
