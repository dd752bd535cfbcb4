/*
 * On click, opens YoutubeVideoActivity from the globally held activity with the media URL as the
 * MEDIA_URL extra; an empty URL does nothing.
 */
package com.dortevel.master.widget;

import android.content.Intent;
import android.view.View;

import com.dortevel.master.activity.YoutubeVideoActivity;
import com.dortevel.master.global.GlobalState;

class YoutubeLaunchListener implements View.OnClickListener {
	final FWToggleImageView imageView;
	final String mediaUrl;

	YoutubeLaunchListener(FWToggleImageView imageView, String mediaUrl) {
		this.imageView = imageView;
		this.mediaUrl = mediaUrl;
	}

	@Override
	public void onClick(View v) {
		// Putting the literal first means a null mediaUrl does not throw here.
		if (!"".equals(mediaUrl)) {
			Intent in = new Intent(GlobalState.getInstance().activity, YoutubeVideoActivity.class);
			in.putExtra("MEDIA_URL", mediaUrl);
			GlobalState.getInstance().activity.startActivity(in);
		}
	}
}
