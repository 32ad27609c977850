/*
 * A serializable holder for a single period entry tied to a course by `courseId`. It holds its
 * video id, download progress and state, sizes, bitrate and flags. `PeriodsVoCursor` reads the
 * fields through the getters when storing the entry and writes the assigned id back through
 * `setId`. `isDelete` is not written by that cursor's `put`. `free` is exposed through both
 * `isFree` and `getFree`.
 */
package com.alridex.msj.player.old.entity;

import java.io.Serializable;

public class PeriodsVo implements Serializable {


    /**
     * Null until first stored; the cursor sends 0 in that case so the store assigns an id.
     */
    private Long id;

    /**
     * Nullable; when it is null, the cursor sends property id 0 and stores no course link.
     */
    private Long courseId;
    private int downloadProcess;
    private boolean free;
    private String name;
    private int platform;
    private String vid;

    private String userPhotoNum;

    private long videoSize;

    private int downloadState;
    private long length;
    private int bitrate;

    /**
     * Its accessors are isCache and setCache; the cursor stores it as 1 or 0.
     */
    private boolean isCache;

    /**
     * No ObjectBox property is written for this field by PeriodsVoCursor.put, so its value does
     * not reach the store through that cursor.
     */
    private int isDelete;

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Leaves every number at zero, both flags false and every reference null.
     */
    public PeriodsVo() {
    }

    /**
     * The parameter order differs from the field order: vid comes second and courseId sixth. Free,
     * platform, userPhotoNum, length, bitrate, isCache and isDelete keep their defaults.
     */
    public PeriodsVo(Long id, String vid, int downloadProcess, String name, long videoSize, Long courseId, int downloadState) {
        this.id = id;
        this.courseId = courseId;
        this.downloadProcess = downloadProcess;
        this.name = name;
        this.vid = vid;
        this.videoSize = videoSize;
        this.downloadState = downloadState;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public int getDownloadProcess() {
        return this.downloadProcess;
    }

    public void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlatform() {
        return this.platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        // Lists only the identity, name, platform and vid fields; the download, size and cache
        // values are not printed.
        return "PeriodsVo{" +
                "id=" + id +
                ", courseId=" + courseId +
                ", downloadProcess=" + downloadProcess +
                ", free=" + free +
                ", name='" + name + '\'' +
                ", platform=" + platform +
                ", vid='" + vid + '\'' +
                '}';
    }

    /**
     * Returns the same value as isFree.
     */
    public boolean getFree() {
        return this.free;
    }

    public String getUserPhotoNum() {
        return this.userPhotoNum;
    }

    /**
     * Stored as a nullable string; when it is null, the cursor omits it.
     */
    public void setUserPhotoNum(String userPhotoNum) {
        this.userPhotoNum = userPhotoNum;
    }
}
