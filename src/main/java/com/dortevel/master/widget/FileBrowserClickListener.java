/*
 * Handles a click on an FWBrowser form field, and acts only when the current screen is a
 * Screen_21. It stores the field's position as its componentId minus the screen's
 * firstComponentId, then calls fileBrowser with the field's fileTypeCode. On any other screen the
 * click does nothing.
 */
package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.fragment.screen.Screen_21;
import com.dortevel.master.global.GlobalState;

class FileBrowserClickListener implements View.OnClickListener {

    final FWBrowser browser;

    FileBrowserClickListener(FWBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        if (GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_21) {
            int index = browser.formComponent.component.componentId - ((Screen_21) GlobalState.getInstance().screenNavigator.currentScreen).firstComponentId;
            ((Screen_21) GlobalState.getInstance().screenNavigator.currentScreen).fileBrowserPosition = index;
            ((Screen_21) GlobalState.getInstance().screenNavigator.currentScreen).fileBrowser(browser.fileTypeCode);
        }
    }
}
