/*
 * Mutable record that links a course, a period and a user to a data string and a creation time,
 * with one getter and setter per field and no checks.
 */
package com.alridex.msj.player.old.entity;

public class CourseValidateResultVo {
    private Long id;
    private Long courseId;
    private Long periodId;
    private Long userId;
    private String data;
    private Long createTime;

    /**
     * Leaves all six fields null, since each one is a boxed type.
     */
    public CourseValidateResultVo() {
    }

    /**
     * Takes the six values in declaration order and stores them as given, nulls included.
     */
    public CourseValidateResultVo(Long id, Long courseId, Long periodId, Long userId, String data, Long createTime) {
        this.id = id;
        this.courseId = courseId;
        this.periodId = periodId;
        this.userId = userId;
        this.data = data;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
