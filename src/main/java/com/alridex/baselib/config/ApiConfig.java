/*
 * Builds the server endpoints from one base address. It is read once, when the class loads, from
 * the msj.baseUrl system property, with a built-in default when the property is unset.
 */
package com.alridex.baselib.config;

/**
 * 接口地址
 * 服务器地址取系统属性 msj.baseUrl(测试与本机运行时指向本机的替身服务器),默认本机 8080 端口
 */
public class ApiConfig {

    public static final String BASE_URL = System.getProperty("msj.baseUrl", "http://localhost:8080");

    public static final String baseUrl = BASE_URL;

    public static final String API_PATH = "/appv2";

    public static final String USER_INFO = BASE_URL + "/app/user/info";

    public static final String userInfoUrl = USER_INFO;

    public static final String REGISTER_URL = BASE_URL + "/app/user/register";

    /**
     * Only the course check paths go under API_PATH; the user paths sit directly under the base.
     */
    public static final String CHECK_AVAILABLE_URL = BASE_URL + API_PATH + "/course/checkAvailable";

    public static final String BATCH_CHECK_URL = BASE_URL + API_PATH + "/course/batchCheckAvailable";

    public static final String HEAD_URL = BASE_URL + "/h5/channel";
}
