/*
 * Holds one storage constant, dbVersion, currently 1.
 */
package com.alridex.baselib.config;

/**
 * 存储相关常量
 */
public class StorageKeys {

    public static final int dbVersion = 1;
}
