// Stand-in for the YouTube Android Player API (see YouTubeThumbnailView): the stand-in never fails to
// start, so no result is ever made.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
