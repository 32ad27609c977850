/*
 * System settings sent by the server, read back from JSON stored under SYSCONFIG_KEY, as
 * CommonUtils.openQqChatWithConfig does. There are getters only and no setters. The fields,
 * including the nested UrlSet, are filled only by that parsing and stay null when it leaves them
 * unset.
 */
package com.alridex.baselib.config;

/**
 * 服务端下发的系统配置
 */
public class SysConfig {

    public static final String SYSCONFIG_KEY = "sysConfig";

    private UrlSet urls;

    private String polyvData;

    private String serviceQq;

    public UrlSet getUrls() {
        return urls;
    }

    public String getPolyvData() {
        return polyvData;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    /**
     * Field names match the static fields in api.AppUrls.
     */
    public static class UrlSet {
        private String eula;
        private String privacyLicense;
        private String confirmOrder;
        private String courseIntroduce;
        private String order;

        public String getEula() {
            return eula;
        }

        public String getPrivacyLicense() {
            return privacyLicense;
        }

        public String getConfirmOrder() {
            return confirmOrder;
        }

        public String getCourseIntroduce() {
            return courseIntroduce;
        }

        public String getOrder() {
            return order;
        }
    }
}
