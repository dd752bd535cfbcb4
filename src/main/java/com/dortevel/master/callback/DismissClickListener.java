package com.dortevel.master.callback;

import android.content.DialogInterface;

/**
 * Its only effect is the dialog's own dismissal on click.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	final ScreenNavigator owner;

	DismissClickListener(ScreenNavigator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The dialog simply closes; nothing else to do
	}

}
