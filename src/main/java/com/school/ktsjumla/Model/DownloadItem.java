package com.school.ktsjumla.Model;

/**
 * One file of the "Syllabus" node; download is its address.
 */
public class DownloadItem {

    /**
     * Filled by the database through the setters, so keys must match the getter names.
     */
    private String title, download;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
