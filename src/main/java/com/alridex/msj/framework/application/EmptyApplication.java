/*
 * Application subclass that adds nothing to BaseApplication's own startup.
 */
package com.alridex.msj.framework.application;

import com.alridex.baselib.base.BaseApplication;

public class EmptyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
