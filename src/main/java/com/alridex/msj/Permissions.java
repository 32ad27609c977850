/*
 * Holds the app's custom permission name used for push messages.
 */
package com.alridex.msj;

public final class Permissions {
    public static final class JPushPermission{
        public static final String PERMISSION_JPUSH_MESSAGE = "com.alridex.msj.permission.JPUSH_MESSAGE";
    }
}
