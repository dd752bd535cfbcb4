/*
 * On a click, toggles pause and resume on the shared controller, then calls show with 3000.
 */
package com.dortevel.master.util;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {

    final VideoMediaController controller;

    VideoPlayClickListener(VideoMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.doPauseResume();
        controller.show(3000);
    }
}
