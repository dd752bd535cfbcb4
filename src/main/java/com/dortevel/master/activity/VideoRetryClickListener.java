/*
 * Retry handler on the error overlay, driven by errorState. State 1 hides the overlay and restarts
 * from the intent URL. State 2 prepares again if the device is online and otherwise shows the
 * offline message. Any other state, including -1, does nothing.
 */
package com.dortevel.master.activity;

import android.view.View;

import com.dortevel.master.util.AppUtil;

class VideoRetryClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoRetryClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.errorState == 1) {
            activity.errorDialogue.setVisibility(View.GONE);
            activity.startPlayback();
        } else if (activity.errorState == 2) {
            if (AppUtil.isNetworkConnected(activity)) {
                activity.errorDialogue.setVisibility(View.GONE);
                // needsPrepare doubles as playWhenReady, so after an error, which sets it to true,
                // playback starts as soon as it is prepared.
                activity.preparePlayer(activity.needsPrepare);
            } else {
                activity.errorDialogue.setVisibility(View.VISIBLE);
                activity.errorMessageView.setText("Internet is not Available" + "\n\n" + "Tap to retry");
            }
        }
    }
}
