/*
 * Holds page addresses as static fields, each starting from the matching config.AppUrls constant.
 * Field names match SysConfig.UrlSet's.
 */
package com.alridex.baselib.api;

/**
 * 可由服务端配置(AppApplication.initConfig)更新的H5地址
 */
public class AppUrls {

    /**
     * These fields are not final, so an assignment elsewhere replaces the default for every later
     * reader.
     */
    public static String eula = com.alridex.baselib.config.AppUrls.USER_AGREEMENT_URL;

    public static String privacyLicense = com.alridex.baselib.config.AppUrls.PRIVACY_URL;

    public static String confirmOrder = com.alridex.baselib.config.AppUrls.COURSE_ORDER_URL;

    public static String courseIntroduce = com.alridex.baselib.config.AppUrls.COURSE_DETAIL_URL;

    public static String order = com.alridex.baselib.config.AppUrls.MY_ORDER_URL;
}
