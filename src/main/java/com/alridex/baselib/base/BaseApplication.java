/*
 * An Application subclass with no members, so it behaves exactly as Application does.
 */
package com.alridex.baselib.base;

import android.app.Application;

public class BaseApplication extends Application {
}
