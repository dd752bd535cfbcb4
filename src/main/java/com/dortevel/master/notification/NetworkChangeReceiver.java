/*
 * On each broadcast it receives, this receiver checks whether the device is online. Unless the
 * current fragment is a merge or retail catalog fragment, it asks the screen navigator to retry
 * loading, redraws the navigator's current screen and rebuilds the activity's navigation drawer.
 */
package com.dortevel.master.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import catalog.widget.CommonMergeFragment;
import catalog.widget.CommonRetailFragment;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;

public class NetworkChangeReceiver extends BroadcastReceiver {

	private boolean connected = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isConnected = AppUtil.isNetworkConnected(context);

		// Both conditions must hold: being online is not enough while either of the two catalog
		// fragments is current.
		if (isConnected && (!(GlobalState.getInstance().currentFragment instanceof CommonMergeFragment) && !(GlobalState.getInstance().currentFragment instanceof CommonRetailFragment))) {

			if (GlobalState.getInstance().screenNavigator != null) {
				GlobalState.getInstance().screenNavigator.retryLoading();
			}

			// The navigator retries its loads before the current screen redraws.
			if (GlobalState.getInstance().screenNavigator != null && GlobalState.getInstance().screenNavigator.currentScreen != null) { // Refresh page when network connection is reestablished
				GlobalState.getInstance().screenNavigator.currentScreen.updateView();
			}
			// A null list is passed here; how the drawer is built from it is decided by
			// buildNavigationDrawer.
			GlobalState.getInstance().activity.buildNavigationDrawer((ArrayList) null);
		}
	}
}
