/*
 * Holds the build environment code; environment and buildType repeat ENV, currently 1.
 */
package com.alridex.baselib.config;

/**
 * 构建环境: 1 正式环境, 2 测试环境(打开调试功能)
 */
public class AppBuildConfig {

    public static final int ENV = 1;

    public static final int environment = ENV;

    public static final int buildType = ENV;
}
