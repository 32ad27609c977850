package com.alridex.msj.obox.boxbean;

/**
 * 新版缓存管理的课时 (DownloadPeriodAdapter 的数据; 该页尚未完成, 无字段)
 */
public class DownloadPeriodEntity {
}
