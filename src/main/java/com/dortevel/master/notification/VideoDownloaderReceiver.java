/*
 * Handles two download-manager broadcasts. A finished download redraws the current screen unless
 * that screen is the splash screen. A click on the download notification restarts the main
 * activity, passing the app key, base URL and app name from the shared global state.
 */
package com.dortevel.master.notification;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.fragment.screen.ScreenFragmentSplash;
import com.dortevel.master.global.GlobalState;

public class VideoDownloaderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equalsIgnoreCase(action)) {
			Log.e("DOWNLOAD", "video downloaded");
			if (GlobalState.getInstance().screenNavigator.currentScreen != null && !(GlobalState.getInstance().screenNavigator.currentScreen instanceof ScreenFragmentSplash)) { // Refresh the current screen once the download has finished
				GlobalState.getInstance().screenNavigator.currentScreen.updateView();
			}
		}
		else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equalsIgnoreCase(action)) {
			Log.e("DOWNLOAD", "notification clicked");
			Intent myIntent = new Intent(context, MainActivity.class);
			myIntent.putExtra("appId",GlobalState.getInstance().apiKey);
			myIntent.putExtra("baseUrl",GlobalState.getInstance().baseUrl);
			myIntent.putExtra("appName", GlobalState.getInstance().appName);
			// NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
			// removes the task's existing activities so the app starts again from MainActivity.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(myIntent);
		}
	}
}
