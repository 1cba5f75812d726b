package com.school.ktsjumla.Model;

/**
 * One video of the "Youtube" node; id is the YouTube video id.
 */
public class YoutubeItem {

    /**
     * Keys must be title, id and duration. The duration is kept as text.
     */
    private String title, id, duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
