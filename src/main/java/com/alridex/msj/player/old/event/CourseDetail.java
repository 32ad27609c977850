/*
 * Carries a course id and a period id as strings; both can be changed after construction.
 */
package com.alridex.msj.player.old.event;

public class CourseDetail {
    private String id;
    private String periodId;

    public CourseDetail(String id, String periodId) {
        this.id = id;
        this.periodId = periodId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    @Override
    public String toString() {
        // Labels the output CourseDetailEven; for example, id 5 and period 9 print as
        // CourseDetailEven{id='5', periodId='9'}.
        return "CourseDetailEven{" +
                "id='" + id + '\'' +
                ", periodId='" + periodId + '\'' +
                '}';
    }
}
