/*
 * Handles the video controller's timed messages. Message 1 hides the controls. Message 2 refreshes
 * progress and queues itself again while the player exists, is playing and is visible, and the
 * user is not dragging the seek bar.
 */
package com.dortevel.master.util;

import android.os.Handler;
import android.os.Message;

class VideoHandler extends Handler {

    final VideoMediaController controller;

    VideoHandler(VideoMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        int msg = 1000;
        switch (message.what) {

            case 1:
                controller.hide();
                break;
            case 2:
                int pos = controller.updateProgress();
                if (controller.mediaPlayer != null && !controller.dragging && controller.showing && controller.mediaPlayer.isPlaying()) {
                    // The delay lines the next tick up with the next multiple of 1000: pos 2350
                    // gives 1000 - 350 = 650.
                    sendMessageDelayed(obtainMessage(2), msg - (pos % msg));
                }
                break;
        }
    }
}
