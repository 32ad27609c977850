/*
 * Shared constants; OrderType.COURSE tags course orders with the value 1.
 */
package com.alridex.baselib.constants;

/**
 * 通用常量
 */
public class AppConstants {

    public static class OrderType {
        public static final int COURSE = 1;
    }
}
