package com.alridex.msj.player.old.event;

/**
 * 退出缓存管理
 */
public class CacheManagerExitEvent {
}
