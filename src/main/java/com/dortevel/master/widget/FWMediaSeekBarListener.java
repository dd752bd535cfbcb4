/*
 * Lets the user seek with the controller's seek bar, whose progress is read as parts per 1000 of
 * the track duration. While a drag is in progress, the controls are held up with a long timeout
 * and the progress refresh loop is paused.
 */
package com.dortevel.master.widget;

import android.widget.SeekBar;

class FWMediaSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final FWMediaController controller;

    private boolean dragging;

    FWMediaSeekBarListener(FWMediaController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser)
    {
        if (!fromuser || controller.mediaPlayer == null)
        {
            return;
        }

        // The product is computed as a long so it cannot overflow an int. Progress 250 on a 200000
        // duration gives 50000.
        long newposition = (long) controller.mediaPlayer.getDuration() * progress / 1000L;
        controller.mediaPlayer.seekTo((int)newposition);

        if (controller.currentTimeView != null)
        {
            controller.currentTimeView.setText(controller.formatTime((int)newposition));
        }

        // During a drag the refresh loop stays stopped. A change made outside a drag restarts the
        // loop at once.
        if (!dragging)
        {
            controller.progressHandler.removeMessages(2);
            controller.progressHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar)
    {
        dragging = true;
        controller.show(3600000);
        controller.progressHandler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar)
    {
        dragging = false;
        controller.syncProgress();
        controller.updatePlayButton();
        controller.show(3000);
        controller.progressHandler.removeMessages(2);
        controller.progressHandler.sendEmptyMessage(2);
    }
}
