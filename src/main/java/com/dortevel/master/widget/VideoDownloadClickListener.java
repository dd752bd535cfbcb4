/*
 * Click listener that starts a download of one Video through its FWImageView. It only does so when
 * the device is online and the external-storage write permission is already granted. Otherwise it
 * shows a short toast and does nothing else.
 */
package com.dortevel.master.widget;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.instappy.tcb.R;
import com.dortevel.master.bean.Video;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

class VideoDownloadClickListener implements View.OnClickListener {
	
	final FWImageView view;
    final Video video;

	VideoDownloadClickListener(FWImageView view, Video video) {
		this.view = view;
		this.video = video;
	}

	@Override
	public void onClick(View v) {

		if ( AppUtil.isNetworkConnected(view.getContext()) ) {
			// The permission is only checked here and never requested, so the user must grant it
			// from settings, as the toast says.
			if (android.support.v4.content.ContextCompat.checkSelfPermission(GlobalState.getInstance().activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.e("VIDEO","set download manager "+video.name);
				view.setDownloadManager(video);
			} else {
				Toast.makeText(GlobalState.getInstance().context, "Permission not granted. " +
                        "Change permissions from settings. ", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(GlobalState.getInstance().context, GlobalState.getInstance().context.
                    getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
		}

	}

}
