/*
 * Click listener that opens a video from its URL. An empty URL does nothing. YouTube links open
 * YoutubeVideoActivity. An mp4 URL found in GlobalState.videos, compared case-insensitively, opens
 * VideoActivity with the URL. Any other case builds a path to a stored copy and opens that path in
 * VideoActivity instead: an unmatched mp4, a null or empty video list, or a different extension.
 */
package com.dortevel.master.widget;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.instappy.tcb.R;
import com.dortevel.master.activity.VideoActivity;
import com.dortevel.master.activity.YoutubeVideoActivity;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

class VideoPlayClickListener implements View.OnClickListener {
	
	final FWImageView view;
    final String url;

	VideoPlayClickListener(FWImageView view, String url) {
		this.view = view;
		this.url = url;
	}

	@Override
	public void onClick(View v) {

		// url must be non-null, because equals is called on it directly.
		if(!url.equals("")) {
			boolean playOnline = false;

			// YouTube links never reach the stored-file branch, because playOnline stays false.
			if(url.contains("youtube.com") || url.contains("youtu.be")) {
				final Intent intent = new Intent(GlobalState.getInstance().activity, YoutubeVideoActivity.class);
				intent.putExtra("MEDIA_URL", url);
				GlobalState.getInstance().activity.startActivity(intent);
			} else if(AppUtil.getFileExtension(url).equalsIgnoreCase("mp4")) {
				if(GlobalState.getInstance().videos != null){
				if(GlobalState.getInstance().videos.size() > 0) {
					boolean check = false;
					for(int i=0; i< GlobalState.getInstance().videos.size(); i++) {
						if (GlobalState.getInstance().videos.get(i).videoUrl.equalsIgnoreCase(url)) {
							final Intent intent = new Intent(GlobalState.getInstance().activity, VideoActivity.class);
							intent.putExtra("MEDIA_URL", url);
							GlobalState.getInstance().activity.startActivity(intent);

							check = true;
							break;
						}
					}

					if (check==false) {
						playOnline = true;
					}
				} else {
					playOnline = true;
				}
			}else {
					playOnline = true;
				}
			}

			// Plays the copy stored under the app's folder on external storage
			if(playOnline) {
				// Keeps the text after the last '/', so a URL ending "/clips/intro.mp4" becomes
				// "intro.mp4". That name is then placed under a hidden folder on external storage,
				// named by the GRADLE_APP_NAME string.
				String fileSrc = url.substring(url.lastIndexOf("/") + 1);
				fileSrc = Environment.getExternalStorageDirectory() + "/." + GlobalState.getInstance().activity.getResources().getString(R.string.GRADLE_APP_NAME) + "/" + fileSrc;
				final Intent intent = new Intent(GlobalState.getInstance().activity, VideoActivity.class);
				intent.putExtra("MEDIA_URL", fileSrc);
				GlobalState.getInstance().activity.startActivity(intent);
			}


		}

	}

}
