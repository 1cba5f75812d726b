// Stand-in for the YouTube Android Player API (see YouTubeThumbnailView): remembers the video it is
// told to play and plays nothing.
package com.google.android.youtube.player;

public class YouTubePlayer {

    private String videoId;

    YouTubePlayer() {
    }

    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    /** The video last given to loadVideo. */
    public String getVideoId() {
        return videoId;
    }

    public interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
