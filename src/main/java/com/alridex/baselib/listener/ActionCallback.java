/*
 * A callback with no arguments, called for one action.
 */
package com.alridex.baselib.listener;

/**
 * 单事件回调
 */
public interface ActionCallback {
    void onAction();
}
