/*
 * Holds one news entry's title, content, date and image as strings, all null until set one by one
 * through setters.
 */
package com.school.ktsjumla.Model;

/**
 * One entry of the "News" node.
 */
public class NewsItem {

    /**
     * date is plain text, so nothing here orders or compares entries by it.
     */
    private String title, content, date, image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
