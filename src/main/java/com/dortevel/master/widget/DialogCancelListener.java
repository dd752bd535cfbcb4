/*
 * Button listener that cancels its dialog, which also fires any cancel listener set on that
 * dialog.
 */
package com.dortevel.master.widget;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final FWAddEventClickListener owner;

	DialogCancelListener(FWAddEventClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
