package com.school.ktsjumla.Model;

/**
 * One year of the "Timeline" node and what the school achieved in it.
 */
public class Timeline {

    private String year, result;

    /**
     * The database reaches the key year through getyear and setyear.
     */
    public String getyear() {
        return year;
    }

    public void setyear(String year) {
        this.year = year;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
