/*
 * A media controller that adds seeking on the media fast-forward and rewind keys. Fast-forward
 * jumps 15 s ahead and rewind 5 s back, each only if the player allows that direction. Every other
 * key goes to FWMediaController.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

final class SeekKeyMediaController extends FWMediaController {

    private MediaController.MediaPlayerControl mediaPlayer2;

    public SeekKeyMediaController(Context context) {
        super(context);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        // Kept so that dispatchKeyEvent can query and seek the player. setMediaPlayer must be
        // called before any key event arrives.
        this.mediaPlayer2 = mediaPlayer;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        int keyCode = event.getKeyCode();
        // Matching keys are consumed on both key-down and key-up, but only key-down seeks, so each
        // press seeks once.
        if (mediaPlayer2.canSeekForward() && keyCode == 90) {//fast forward button
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mediaPlayer2.seekTo(mediaPlayer2.getCurrentPosition() + 15000);
            }
        } else if (mediaPlayer2.canSeekBackward() && keyCode == 89) {//rewind button
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mediaPlayer2.seekTo(mediaPlayer2.getCurrentPosition() - 5000);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }
}
