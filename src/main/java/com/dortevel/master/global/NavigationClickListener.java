package com.dortevel.master.global;

import android.app.Fragment;
import android.view.Gravity;
import android.view.View;

import catalog.widget.CommonMergeFragment;

import com.dortevel.master.base.BaseScreenFragment;

/**
 * The toolbar's navigation icon: the drawer icon opens the drawer; the cancel icon of a flag 1
 * screen, or the icon shown while the drawer is disabled, goes back.
 */
class NavigationClickListener implements View.OnClickListener {
    final MotherActivity activity;

    NavigationClickListener(MotherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = GlobalState.getInstance().currentFragment;
        boolean cancelIcon = fragment instanceof BaseScreenFragment && ((BaseScreenFragment) fragment).flag == 1
                || fragment instanceof CommonMergeFragment && ((CommonMergeFragment) fragment).flag == 1;
        if (!cancelIcon && activity.drawerToggle != null && activity.drawerToggle.isDrawerIndicatorEnabled())
            activity.drawerLayout.openDrawer(Gravity.START);
        else
            activity.onBackPressed();
    }
}
