package com.alridex.msj.obox.boxbean

/**
 * 缓存的课时 (表结构见 PeriodEntityInfo), speed 不入库
 */
class PeriodEntity(
        var id: Long = 0,
        var periodId: Long = 0,
        var name: String? = null,
        var vid: String? = null,
        var bitrate: Int = 0,
        var progress: Int = 0,
        var size: Long = 0,
        var courseId: Long = 0,
        var state: Int = 0,
        var speed: Int = 0
)
