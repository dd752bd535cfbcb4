/*
 * When run, if the activity's current fragment is any Screen_3 and this screen's products are
 * non-null, it pushes them into the adapter. It then refreshes the activity's views and shows its
 * progress bar in every case. Exceptions are printed and swallowed.
 */
package catalog.ui.fragment;

import com.dortevel.master.global.GlobalState;

class RefreshScreen3Runnable implements Runnable {
    final Screen_3 screen;

    public void run() {
        try {
            if ((GlobalState.getInstance().activity.currentFragment instanceof Screen_3) && this.screen.products != null) {
                this.screen.screen3_Adapter.notifyItems(this.screen.products);
            }
            GlobalState.getInstance().activity.refreshViews();
            GlobalState.getInstance().activity.setProgressBarVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RefreshScreen3Runnable(Screen_3 screen_3) {
        this.screen = screen_3;
    }
}
