/*
 * Setup hooks for view, events and data, run in that order.
 */
package com.alridex.baselib.base;

public interface IBaseView {

    void initView();

    void initEvent();

    void initData();
}
