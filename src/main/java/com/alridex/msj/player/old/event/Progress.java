package com.alridex.msj.player.old.event;

public class Progress {
    private long id;
    private int progress;
    private long time;

    public Progress(long time, long id, int progress) {
        this.id = id;
        this.progress = progress;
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
