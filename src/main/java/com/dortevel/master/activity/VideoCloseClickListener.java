/*
 * Click handler on the close image that finishes the video activity, whose lifecycle callbacks
 * then release the player.
 */
package com.dortevel.master.activity;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoCloseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
