/*
 * Handles a tap on an audio widget's play control. It first hides the widget's root view. If the
 * URL is null or empty, or there is no network, it shows a toast and stops. When the global media
 * controller belongs to this audio and no player session exists, it shows buffering and starts
 * loading. SoundCloud links go through SoundCloudStreamLoader, and other URLs go through
 * preparePlayer. When a session does exist, the tap toggles play and pause instead. With a
 * non-matching or absent controller, a fresh stream starts only if no session exists. Otherwise
 * the tap does nothing beyond hiding the root view.
 */
package com.dortevel.master.widget;

import android.view.View;
import android.widget.Toast;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

class AudioPlayClickListener implements View.OnClickListener {
	final FWAudio audio;

	AudioPlayClickListener(FWAudio audio) {
		this.audio = audio;
	}

	@Override
	public void onClick(View v) {
		audio.rootView.setVisibility(View.GONE);

		if (audio.audioUrl != null && !audio.audioUrl.isEmpty()) {
			if (AppUtil.isNetworkConnected(audio.getContext())) {
				// The controller belongs to this audio only when both screenId and componentId
				// match.
				if (GlobalState.getInstance().mediaController != null &&
						(GlobalState.getInstance().mediaController.getScreenId() == audio.componentHolder.component.screenId &&
						GlobalState.getInstance().mediaController.getComponentId() == audio.componentHolder.component.componentId)) {
					if (GlobalState.getInstance().playerSession == null) {
						if(audio.bufferingView.getVisibility() == View.GONE) {
							audio.bufferingView.setVisibility(View.VISIBLE);
						}

						if(audio.audioUrl.contains("soundcloud.com")) {
							SoundCloudStreamLoader soundCloudStreamLoader = new SoundCloudStreamLoader(audio);
							soundCloudStreamLoader.execute(audio.audioUrl);

							audio.bufferingView.setVisibility(View.VISIBLE);
						} else {
							audio.preparePlayer(true);
							GlobalState.getInstance().mediaController.show(0);
						}
					} else {
						GlobalState.getInstance().mediaController.togglePlayPause();
						GlobalState.getInstance().mediaController.show(3000);
					}
				}

				// This check runs only when the controller match above fails and no
				// screen is set.
				else if(GlobalState.getInstance().playerSession == null) {
					if(audio.audioUrl.contains("soundcloud.com")) {
						SoundCloudStreamLoader soundCloudStreamLoader = new SoundCloudStreamLoader(audio);
						soundCloudStreamLoader.execute(audio.audioUrl);

						audio.bufferingView.setVisibility(View.VISIBLE);
					}  else {
						audio.startPlayback();
					}
				}
			} else {
				Toast.makeText(audio.getContext(), "Can't play as internet is not available", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(audio.getContext(), "Can't play as url is empty", Toast.LENGTH_SHORT).show();
		}
	}
}
