/*
 * A serializable holder for one course's details: counts, price, category and teacher data, cover
 * and description text, the last played period id, and a list of `ChapterVo` chapters.
 * `CourseDetailVoCursor` reads every field except `chapters` and `content` through the getters
 * when storing an object in ObjectBox. After the store assigns an id, the cursor writes it back
 * through `setId`. Neither `CourseDetailVoEntityInfo` nor the cursor's `put` lists `chapters` or
 * `content`, so those two live only in memory and in Java serialization.
 */
package com.alridex.msj.player.old.entity;

import java.io.Serializable;
import java.util.List;

public class CourseDetailVo implements Serializable {
    /**
     * A fixed serialVersionUID; changing it makes Java serialization reject instances written with
     * the old value.
     */
    private static final long serialVersionUID = 1875423425L;
    /**
     * Stays null until the object is first stored; the id getter turns null into 0, which makes
     * ObjectBox assign a new id.
     */
    private Long id;
    private int buyCount;
    private int categoryId;
    private String categoryName;
    private int commentNum;
    private String coverImageUrl;
    private int expiryDayCount;
    private String keywords;
    private int periodCount;
    /**
     * Held as a double and passed to the store in the single double slot of the cursor's third
     * collect call.
     */
    private double price;
    private int teacherId;
    private String teacherName;
    private String teacherFaceUrl;
    private int type;
    private String name;

    /**
     * 最后一次点击播放的课节id
     */
    private Long lastLearnPeriodId;

    private String description;

    /**
     * Persisted as a nullable string; when it is null, the cursor sends property id 0 and the
     * value is left out.
     */
    private String userPhoneNum;

    @Override
    public String toString() {
        // Prints the chapters list through each ChapterVo's own toString, but leaves out
        // teacherFaceUrl, description, lastLearnPeriodId, userPhoneNum and content.
        return "CourseDetailVo{" +
                "id=" + id +
                ", buyCount=" + buyCount +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", chapters=" + chapters +
                ", commentNum=" + commentNum +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", expiryDayCount=" + expiryDayCount +
                ", keywords='" + keywords + '\'' +
                ", periodCount=" + periodCount +
                ", price=" + price +
                ", teacherId=" + teacherId +
                ", teacherName='" + teacherName + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Not a declared ObjectBox property, so storing and reloading a course through the cursor does
     * not bring chapters back.
     */
    private List<ChapterVo> chapters;

    /**
     * Like chapters, this is not among the stored properties.
     */
    private String content;
    /**
     * Leaves every number at zero and every reference, id included, at null.
     */
    public CourseDetailVo() {
    }

    /**
     * Sets only the id, cover and name; other numbers stay zero and other references stay null.
     */
    public CourseDetailVo(Long id, String coverImageUrl,String name) {
        this.id = id;
        this.coverImageUrl = coverImageUrl;
        this.name = name;
    }

    public String getTeacherFaceUrl() {
        return teacherFaceUrl;
    }

    public void setTeacherFaceUrl(String teacherFaceUrl) {
        this.teacherFaceUrl = teacherFaceUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBuyCount() {
        return this.buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ChapterVo> getChapters() {
        return this.chapters;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getChapters.
     */
    public void setChapters(List<ChapterVo> chapters) {
        this.chapters = chapters;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCoverImageUrl() {
        return this.coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getExpiryDayCount() {
        return this.expiryDayCount;
    }

    public void setExpiryDayCount(int expiryDayCount) {
        this.expiryDayCount = expiryDayCount;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getPeriodCount() {
        return this.periodCount;
    }

    public void setPeriodCount(int periodCount) {
        this.periodCount = periodCount;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May return null, in which case the cursor stores no value for this property.
     */
    public Long getLastLearnPeriodId() {
        return lastLearnPeriodId;
    }

    public void setLastLearnPeriodId(Long lastLearnPeriodId) {
        this.lastLearnPeriodId = lastLearnPeriodId;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    /**
     * Returns only what was set in memory, since the cursor never stores content.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
