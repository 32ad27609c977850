/*
 * Carries one download's id, course id, integer progress and status. Only the course id can change
 * after construction.
 */
package com.alridex.msj.player.old.event;

public class DownloadTask {
    /**
     * Covers per-task states along with pause-all, add and delete.
     */
    public enum DownloadStatus {
        DOWNLOADING,
        FAILED,
        SUCCESS,
        PAUSE,
        PAUSEALL,
        ADD,
        DELETE
    }

    private long id;
    private int progress;
    private DownloadStatus status;
    private long courseId;

    /**
     * The argument order puts courseId first, before the task id, unlike the field order.
     */
    public DownloadTask(long courseId, long id, int progress, DownloadStatus status) {
        this.id = id;
        this.progress = progress;
        this.status = status;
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

    public int getProgress() {
        return progress;
    }

    public DownloadStatus getStatus() {
        return status;
    }
}
