/*
 * Runs the media controller's progress refresh loop. Message 2 syncs the progress display and
 * reschedules itself while the player exists, is playing and the controls are shown.
 */
package com.dortevel.master.widget;

import android.os.Handler;
import android.os.Message;

class FWMediaControllerHandler extends Handler
{
    final FWMediaController controller;

    FWMediaControllerHandler(FWMediaController controller)
    {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int pos;

        switch (msg.what)
        {
            // refresh progress while playing
            case 2:
                pos = controller.syncProgress();

                if ((controller.mediaPlayer != null) && controller.shown && controller.mediaPlayer.isPlaying())
                {
                    msg = obtainMessage(2);
                    // The delay makes the next refresh land on the next whole multiple of 1000 of
                    // the position: at 2350 it waits 650.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }

                break;

            default:
                break;
        }
    }
}
