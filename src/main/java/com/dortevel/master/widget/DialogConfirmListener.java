/*
 * Button listener that asks the owning listener's view to add the owner's component to the
 * calendar.
 */
package com.dortevel.master.widget;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final FWAddEventClickListener owner;

	DialogConfirmListener(FWAddEventClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.view.addEventToCalendar(owner.component);
	}
}
