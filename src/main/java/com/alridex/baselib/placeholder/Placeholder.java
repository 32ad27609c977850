package com.alridex.baselib.placeholder;

/**
 * 占位类
 */
public class Placeholder {
}
