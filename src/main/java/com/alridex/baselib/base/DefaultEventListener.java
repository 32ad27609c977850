/*
 * No-op OnEventListener for callers that must pass one.
 */
package com.alridex.baselib.base;

public class DefaultEventListener implements OnEventListener {
    @Override
    public void onEvent() {

    }
}
