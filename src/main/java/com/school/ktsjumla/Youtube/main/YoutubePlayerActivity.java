/*
 * Plays one YouTube video. onCreate starts the player view with the app's API key and this
 * activity as listener, and the video id from the intent is loaded only after initialization
 * succeeds.
 */
package com.school.ktsjumla.Youtube.main;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.school.ktsjumla.R;
import com.school.ktsjumla.Youtube.utils.Constants;

/**
 * Plays the video whose id ytd_Fragments sends as the extra "mtitle".
 */
public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        ((YouTubePlayerView) findViewById(R.id.youtube_player_view)).initialize(Constants.Youtube_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player goes on with the video it had.
        if (!wasRestored) {
            // loadVideo starts playback as soon as the video loads, rather than only cueing it.
            player.loadVideo(getIntent().getStringExtra("mtitle"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The failure result is not examined; the user sees one fixed message whatever the cause.
        Toast.makeText(this, "The video player could not start", Toast.LENGTH_LONG).show();
    }
}
