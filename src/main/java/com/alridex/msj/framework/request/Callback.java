package com.alridex.msj.framework.request;

/**
 * 通用回调
 */
public interface Callback<T> {

    /**
     * 成功回调
     *
     * @param data
     */
    void onSuccess(T data);

    /**
     * 失败回调
     *
     * @param errMsg
     */
    default void onError(String errMsg) {
    }
}
