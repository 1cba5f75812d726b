package com.school.ktsjumla.Model;

/**
 * One album of the "Gallery" node; link is the address of its pictures.
 */
public class GalleryItem {

    /**
     * Filled by the database through the setters, so keys must be title, image and link.
     */
    private String title, image, link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
