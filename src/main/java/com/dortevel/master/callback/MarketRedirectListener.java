/*
 * Dialog button handler that builds a market details URI from the package name of the global
 * activity. It starts that URI as a new task through the global context, then sets the database's
 * rated flag.
 */
package com.dortevel.master.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dortevel.master.global.GlobalState;

class MarketRedirectListener implements DialogInterface.OnClickListener {

	final ScreenNavigator owner;

	MarketRedirectListener(ScreenNavigator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id="
				+ GlobalState.getInstance().activity.getPackageName()));
		GlobalState.getInstance().context.startActivity(intent);
		// Reached only when startActivity returns without throwing.
		GlobalState.getInstance().database.setRated(true);
	}

}
