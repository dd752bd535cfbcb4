/*
 * Media controller that adds fast-forward and rewind keys. Fast forward jumps 15000 ms ahead and
 * rewind 5000 ms back, each only when the player allows seeking in that direction. Every other key
 * goes to the parent controller.
 */
package com.dortevel.master.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

import com.dortevel.master.util.VideoMediaController;

final class SeekKeyMediaController extends VideoMediaController {
    private MediaController.MediaPlayerControl player;

    public SeekKeyMediaController(Context context) {
        super(context);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        super.setMediaPlayer(player);
        // A copy of the player is kept because dispatchKeyEvent needs it, so key events must not
        // arrive before this has been called.
        this.player = player;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (player.canSeekForward() && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            // The seek happens only on key down, but the matching up event is also consumed so it
            // never reaches the parent controller.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                player.seekTo(player.getCurrentPosition() + 15000); // milliseconds
            }
            return true;
        } else if (player.canSeekBackward() && keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                player.seekTo(player.getCurrentPosition() - 5000); // milliseconds
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

}
