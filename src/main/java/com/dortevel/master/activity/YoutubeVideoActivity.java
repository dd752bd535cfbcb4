package com.dortevel.master.activity;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.instappy.tcb.R;

/**
 * Plays the YouTube video of the "MEDIA_URL" extra: a watch or short link, or a bare video id.
 * A player that fails to start is handled by YoutubeFailureRecoveryActivity.
 */
public class YoutubeVideoActivity extends YoutubeFailureRecoveryActivity {

    private YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        findViewById(R.id.back).setOnClickListener(new BackButtonListener(this));
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        playerView.initialize(getString(R.string.dev_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {
            player.loadVideo(videoId(getIntent().getStringExtra("MEDIA_URL")));
        }
    }

    @Override
    protected YouTubePlayer.Provider getProvider() {
        return playerView;
    }

    /** The "v" parameter of a watch link, else the last path segment (youtu.be/ID, embed/ID, ID). */
    static String videoId(String mediaUrl) {
        Uri uri = Uri.parse(mediaUrl);
        String id = uri.isHierarchical() ? uri.getQueryParameter("v") : null;
        return id != null ? id : uri.getLastPathSegment();
    }
}
