/*
 * Reacts to request failures by byte code and shows error dialogs. onError sends codes 0, 1, 2 and
 * 5 to the retry layout in updateErrorViews, and sends code 4 to a dirty state on the splash
 * screen; other codes do nothing. Every view change goes through the shared GlobalState views and
 * the navigator's current screen. showError hands an ErrorDialog to the activity's UI thread.
 */
package com.dortevel.master.error;

import android.util.Log;
import android.view.View;

import com.dortevel.master.base.BaseScreenFragment;
import com.dortevel.master.base.ComponentHolder;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.fragment.screen.ScreenFragmentSplash;
import com.dortevel.master.global.GlobalState;

/**
 * Singleton class to handle error
 */
public class ErrorHandler implements ScreenMarker {

    final String tag = "framework_error_handler";
    private static ErrorHandler instance = null;

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static ErrorHandler getInstance() {
        if (instance == null)
            instance = new ErrorHandler();
        return instance;
    }

    /**
     * For the retry codes, holder.type is compared with the current screen's id before any view
     * changes.
     */
    public void onError(byte error, ComponentHolder holder, byte pageFrom) {
        Log.i(tag, "Error");
        switch (error) {
            case 0:
            case 1:
            case 2:
            case 5:
                Log.e("RETRY", "SHow retry");
                // show the retry view
                updateErrorViews(holder.type);
                break;
            case 4:
                try {
                    Log.e("DIRTY", "FAILED");
                    // Only a current ScreenFragmentSplash is flagged and redrawn; an exception
                    // here is printed and not rethrown.
                    if (GlobalState.getInstance().screenNavigator.currentScreen != null && GlobalState.getInstance().screenNavigator.currentScreen instanceof ScreenFragmentSplash) {
                        ((ScreenFragmentSplash) GlobalState.getInstance().screenNavigator.currentScreen).appDirtySplash = true;
                        ((ScreenFragmentSplash) GlobalState.getInstance().screenNavigator.currentScreen).updateView() ;
                    }
                } catch (Exception e){  e.printStackTrace(); }
                break;
        }
    }

    /**
     * Outside the splash screen, the title is shown and the header hidden only when type equals
     * the current screen's id, so an error for a screen that is no longer shown changes nothing.
     * On the splash screen the content frame is hidden as well.
     */
    private void updateErrorViews(int type) {
        BaseScreenFragment screen = GlobalState.getInstance().screenNavigator.currentScreen;
        if (!(screen instanceof ScreenFragmentSplash)) {
            if (screen != null && screen.screenId == type){
                GlobalState.getInstance().titleView.setVisibility(View.VISIBLE);
                GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
            }
        } else {
            GlobalState.getInstance().titleView.setVisibility(View.VISIBLE);
            GlobalState.getInstance().headerLayout.setVisibility(View.GONE);

            if (GlobalState.getInstance().screenNavigator.currentScreen instanceof ScreenFragmentSplash) {
                GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds an error dialog on the UI thread.
     */
    public void showError(String title, String message, int iconId) {
        // post the work to the UI thread
        if (GlobalState.getInstance().activity != null) {
            // Reached only when GlobalState has an activity; with none, the error is dropped
            // without a dialog.
            try {
                GlobalState.getInstance().activity.runOnUiThread(new ErrorDialog(this, title, message, iconId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
