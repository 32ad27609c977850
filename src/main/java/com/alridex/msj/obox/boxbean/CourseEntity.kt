/*
 * Cached course; the status argument only seeds the mutable state, and each instance starts with
 * its own empty periods list.
 */
package com.alridex.msj.obox.boxbean

/**
 * 缓存的课程 (表结构见 CourseEntityInfo)
 */
class CourseEntity(
        var id: Long = 0,
        var courseId: Long = 0,
        var coverImageUrl: String? = null,
        var name: String? = null,
        status: Int = 0
) {
    var state: Int = status

    /** 课程的课时, 不入库 */
    var periods: ArrayList<PeriodEntity> = ArrayList()
}
