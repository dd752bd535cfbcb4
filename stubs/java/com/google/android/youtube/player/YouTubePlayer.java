// Stand-in for the YouTube Android Player API's YouTubePlayer (never on a registry; a video renderer):
// no player is ever handed out, since initializing always fails.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    void loadVideo(String videoId);
}
