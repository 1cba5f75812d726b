/*
 * Holds one course's eight text fields as a plain bean with no constructor of its own, so
 * instances start with every field null and are filled through setters.
 */
package com.school.ktsjumla.Model;

/**
 * One course of the "Course" node.
 */
public class CourseItem {

    /**
     * All eight are strings, fee and duration included, so no number parsing happens here; image
     * is text, unlike the int drawable id in Item.
     */
    private String title, detail, duration, fee, image, syllabus, quota, elligible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getElligible() {
        return elligible;
    }

    public void setElligible(String elligible) {
        this.elligible = elligible;
    }
}
