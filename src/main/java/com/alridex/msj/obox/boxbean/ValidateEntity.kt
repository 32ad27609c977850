package com.alridex.msj.obox.boxbean

/**
 * 课时播放权限的离线缓存 (表结构见 ValidateEntityInfo)
 */
class ValidateEntity(
        var id: Long = 0,
        var courseId: Long = 0,
        var periodId: Long = 0,
        var userId: Long = 0,
        var data: String? = "",
        var createTime: Long = System.currentTimeMillis()
)
