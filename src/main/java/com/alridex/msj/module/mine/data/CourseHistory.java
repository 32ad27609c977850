/*
 * Holds one course-learning history record as read from the server. It carries the record and
 * course ids, a finish flag, time strings and the nested Course. It also records where viewing
 * last stopped: the period id, the period name and a watch position.
 */
package com.alridex.msj.module.mine.data;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

public class CourseHistory implements Serializable {
    private long id;

    private long courseId;

    /**
     * Boxed, so it can be null as well as true or false; callers that unbox it must check for null
     * first.
     */
    private Boolean finish;

    private String finishAt;

    private String lastLearnAt;

    private Course course;

    private long lastLearnPeriodId;

    private String lastLearnPeriodName;

    /**
     * Formatted through DateUtil.formatDuration in the history list and sent to the player as the
     * "position" extra.
     */
    private int lastPeriodWatchTo;

    public long getLastLearnPeriodId() {
        return lastLearnPeriodId;
    }

    public void setLastLearnPeriodId(long lastLearnPeriodId) {
        this.lastLearnPeriodId = lastLearnPeriodId;
    }

    public String getLastLearnPeriodName() {
        // Null and empty both become "", which is written back to the field, so every later call
        // returns the same non-null string. HistoryAdapter takes its length to place colour spans.
        if (StringUtils.isEmpty(lastLearnPeriodName)) {
            lastLearnPeriodName = "";
        }
        return lastLearnPeriodName;
    }

    public void setLastLearnPeriodName(String lastLearnPeriodName) {
        this.lastLearnPeriodName = lastLearnPeriodName;
    }

    public int getLastPeriodWatchTo() {
        return lastPeriodWatchTo;
    }

    public void setLastPeriodWatchTo(int lastPeriodWatchTo) {
        this.lastPeriodWatchTo = lastPeriodWatchTo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public Boolean getFinish() {
        return finish;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public String getFinishAt() {
        return finishAt;
    }

    public void setFinishAt(String finishAt) {
        this.finishAt = finishAt;
    }

    public String getLastLearnAt() {
        return lastLearnAt;
    }

    public void setLastLearnAt(String lastLearnAt) {
        this.lastLearnAt = lastLearnAt;
    }


    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}
