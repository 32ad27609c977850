/*
 * Argument-free callback invoked to signal that an event happened.
 */
package com.alridex.baselib.base;

public interface OnEventListener {
    void onEvent();
}
