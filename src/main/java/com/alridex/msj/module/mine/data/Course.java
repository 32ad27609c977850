/*
 * Read-only course name and cover image URL; nothing in this class ever assigns the two fields.
 */
package com.alridex.msj.module.mine.data;

import java.io.Serializable;

/**
 * 学习历史中的课程
 */
public class Course implements Serializable {

    private String name;

    private String coverImageUrl;

    public String getName() {
        return name;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }
}
