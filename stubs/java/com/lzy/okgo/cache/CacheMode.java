// Stand-in for OkGo's CacheMode (see com.lzy.okgo.OkGo).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 先请求网络,请求失败后读取上次成功的缓存 */
    REQUEST_FAILED_READ_CACHE
}
