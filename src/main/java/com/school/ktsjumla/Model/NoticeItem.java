package com.school.ktsjumla.Model;

/**
 * A notice from the "Notice" node; the home screen shows the latest one.
 */
public class NoticeItem {

    /**
     * The key must be message for the database to fill it.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
