/*
 * Toggles play and pause on the media controller, then calls its show with 3000, the same value
 * the seek bar passes after a drag ends.
 */
package com.dortevel.master.widget;

import android.view.View;

class FWMediaControllerClickListener implements View.OnClickListener
{
    final FWMediaController controller;

    FWMediaControllerClickListener(FWMediaController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View v)
    {
        controller.togglePlayPause();
        controller.show(3000);
    }
}
