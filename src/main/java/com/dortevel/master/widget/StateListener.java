/*
 * Callback for a player becoming ready and for the current track changing to a given
 * PlayerSession.
 */
package com.dortevel.master.widget;

public interface StateListener {

	void onReady();

	void onTrackChanged(PlayerSession playerSession);

}
