package com.alridex.msj.player.old.event;

public class DownloadTask {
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
    private long time;

    public DownloadTask(long time, long id, int progress, DownloadStatus status) {
        this.id = id;
        this.progress = progress;
        this.status = status;
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
