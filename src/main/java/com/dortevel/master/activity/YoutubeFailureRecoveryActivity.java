package com.dortevel.master.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.instappy.tcb.R;

/**
 * Base class for Activities that host a YouTube player. It prompts the user to resolve recoverable
 * initialization errors and initializes the player again once the resolution dialog returns.
 */
public abstract class YoutubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * onActivityResult matches on this to know the recovery dialog returned.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The failure reason's text is formatted into the error_player string.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initializes again whatever the resultCode, so a dismissed dialog also retries.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getProvider().initialize(getResources().getString(R.string.dev_key), this);
        }
    }

    protected abstract YouTubePlayer.Provider getProvider();
}
