package com.alridex.msj.obox.boxbean;

/**
 * 播放缓存记录 (PlayerCache 的数据; 未用到任何字段)
 */
public class CacheEntity {
}
