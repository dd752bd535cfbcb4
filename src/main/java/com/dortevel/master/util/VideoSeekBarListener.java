package com.dortevel.master.util;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoMediaController controller;

    VideoSeekBarListener(VideoMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // The long timeout keeps the controller on screen for the whole drag.
        controller.show(36000);
        controller.dragging = true;

        // By removing these pending ops we make sure that a future one
        // won't come in and update the UI while the user is trying to
        // manually traverse.
        controller.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {

        if (!fromuser || (controller.mediaPlayer == null)) {
            return;
        }

        // Progress is read as per-mille of the duration: 120000 ms at progress 250 seeks to 30000
        // ms. The long cast keeps the product from overflowing int.
        long newposition = ((long) controller.mediaPlayer.getDuration() * progress) / 1000L;
        controller.mediaPlayer.seekTo((int) newposition);
        if (controller.currentTimeView != null)
            controller.currentTimeView.setText(controller.stringForTime((int) newposition));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.dragging = false;
        controller.updateProgress();
        controller.updatePausePlay();

        // We're done seeking, so return control back to the system.
        controller.show(3000);
        // Make sure to process the next update message.
        controller.handler.sendEmptyMessage(2);
    }
}
