/*
 * Serializable holder of one course's texts and two drawable names, set and read only through its
 * setters and getters. imageResId is the name CourseAdapter resolves to a list icon;
 * innerImageResId is stored but not read there.
 */
package com.x.course.model;

import java.io.Serializable;

public class Course implements Serializable {

    private String title;
    private String author;
    private String content;
    private String innerImageResId;
    /**
     * Kept as a string; nothing here parses or formats it.
     */
    private String create_time;
    /**
     * Holds a drawable name such as "ic_course_use_2", not a numeric resource id.
     */
    private String imageResId;


    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImageResId() {
        return imageResId;
    }

    public String getInnerImageResId() {
        return innerImageResId;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setImageResId(String imageResId) {
        this.imageResId = imageResId;
    }

    public void setInnerImageResId(String innerImageResId) {
        this.innerImageResId = innerImageResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
