/*
 * Builds page addresses from ApiConfig.BASE_URL, so all of them follow the same base and the same
 * property override.
 */
package com.alridex.baselib.config;

/**
 * H5页面地址
 */
public class AppUrls {

    public static final String HOME_URL = ApiConfig.BASE_URL + "/h5/home";

    public static final String findUrl = ApiConfig.BASE_URL + "/h5/find";

    public static final String USER_AGREEMENT_URL = ApiConfig.BASE_URL + "/h5/agreement/user";

    public static final String PRIVACY_URL = ApiConfig.BASE_URL + "/h5/agreement/privacy";

    public static final String CHILD_PRIVACY_URL = ApiConfig.BASE_URL + "/h5/agreement/child";

    public static final String MY_ORDER_URL = ApiConfig.BASE_URL + "/h5/order/list";

    public static final String MY_COURSE_URL = ApiConfig.BASE_URL + "/h5/course/mine";

    /**
     * The :id segment here and the :type segment below are literal placeholders that this class
     * does not fill. Callers must substitute them before loading.
     */
    public static final String COURSE_DETAIL_URL = ApiConfig.BASE_URL + "/h5/course/:id";

    public static final String COURSE_ORDER_URL = ApiConfig.BASE_URL + "/h5/order/confirm?id=:id&type=:type";
}
