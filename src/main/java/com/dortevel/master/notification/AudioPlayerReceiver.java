/*
 * Reacts to the app's own play broadcast by briefly redisplaying the shared media controller.
 */
package com.dortevel.master.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortevel.master.global.GlobalState;

public class AudioPlayerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The expected action is the running activity's package name plus ".ACTION_PLAY", compared
		// case-insensitively.
		if (intent.getAction().equalsIgnoreCase(GlobalState.getInstance().activity.getPackageName() + ".ACTION_PLAY")) {
			if (GlobalState.getInstance().mediaController != null) {
				GlobalState.getInstance().mediaController.hide();
				GlobalState.getInstance().mediaController.show(3000);
			}
		}
	}
}
