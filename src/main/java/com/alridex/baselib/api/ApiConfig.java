/*
 * Builds the config endpoint from config.ApiConfig's base address and a fixed path.
 */
package com.alridex.baselib.api;

/**
 * 配置接口地址
 */
public class ApiConfig {

    public static final String CONFIG_URL = com.alridex.baselib.config.ApiConfig.BASE_URL + "/app/common/config";
}
