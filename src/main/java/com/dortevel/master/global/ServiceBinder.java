package com.dortevel.master.global;

import android.os.Binder;

/**
 * What KilledNotificationService hands to the activity that binds it.
 */
public class ServiceBinder extends Binder {

	public final KilledNotificationService service;

	ServiceBinder(KilledNotificationService service) {
		this.service = service;
	}
}
