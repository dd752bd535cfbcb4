package com.dortevel.master.global;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs beside the audio notification (FWMediaController binds and starts it) and removes the
 * notification when the app's task is swiped away, since the player dies with the task.
 */
public class KilledNotificationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		stopSelf();
	}
}
