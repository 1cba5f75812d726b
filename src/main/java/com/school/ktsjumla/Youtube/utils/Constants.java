package com.school.ktsjumla.Youtube.utils;

/**
 * Read by YoutubePlayerActivity to initialize the player.
 */
public class Constants {

    /** The YouTube player API key of the app; a placeholder until the school's own key is set. */
    public static final String Youtube_KEY = "YOUR_YOUTUBE_API_KEY";
}
