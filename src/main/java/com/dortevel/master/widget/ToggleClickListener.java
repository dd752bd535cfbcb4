/*
 * Handles clicks on a two-option FWCustomToggleView. The frames' tags hold "1" for the selected
 * option and "0" for the other. Each click swaps them, turning one frame and its text on through
 * setToggleState and the other off.
 */
package com.dortevel.master.widget;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final FWCustomToggleView view;

    ToggleClickListener(FWCustomToggleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Only the first frame's tag decides. If it is "0", the first option becomes selected; any
        // other value selects the second.
        if (this.view.firstFrame.getTag().equals("0")) {
            this.view.setToggleState(true, this.view.firstFrame, this.view.firstText);
            this.view.setToggleState(false, this.view.secondFrame, this.view.secondText);
            this.view.firstFrame.setTag("1");
            this.view.secondFrame.setTag("0");
        } else {
            this.view.setToggleState(true, this.view.secondFrame, this.view.secondText);
            this.view.setToggleState(false, this.view.firstFrame, this.view.firstText);
            this.view.secondFrame.setTag("1");
            this.view.firstFrame.setTag("0");
        }
    }
}
