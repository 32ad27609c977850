/*
 * Carries a download's course id, id and integer progress, all of which can be changed after
 * construction.
 */
package com.alridex.msj.player.old.event;

public class Progress {
    private long id;
    private int progress;
    private long courseId;

    /**
     * Takes courseId first, then id, then progress; swapping the two longs would compile silently.
     */
    public Progress(long courseId, long id, int progress) {
        this.id = id;
        this.progress = progress;
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
