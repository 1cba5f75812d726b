package com.school.ktsjumla.Model;

/**
 * One tile of the home grid: its name and the drawable shown above it.
 */
public class Item {

    private final String name;
    /**
     * A drawable resource id, passed to setImageResource. It is final, so a tile never changes.
     */
    private final int image;

    public Item(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
