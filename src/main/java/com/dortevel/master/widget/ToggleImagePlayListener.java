/*
 * On tap with a non-empty URL and a network connection, shows buffering and hides the placeholder
 * the first time; otherwise shows an internet-problem toast.
 */
package com.dortevel.master.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

class ToggleImagePlayListener implements View.OnClickListener {
	final FWToggleImageView imageView;
	final String url;
	final ImageView placeholder;

	ToggleImagePlayListener(FWToggleImageView imageView, String url, ImageView placeholder) {
		this.imageView = imageView;
		this.url = url;
		this.placeholder = placeholder;
	}

	@Override
	public void onClick(View v) {
		if (!url.isEmpty() && AppUtil.isNetworkConnected(imageView.getContext())) {
			// mpState is global, so once initialize is true, later taps here change nothing.
			if (!GlobalState.getInstance().mpState.initialize) {
				imageView.bufferingView.setVisibility(View.VISIBLE);
				placeholder.setVisibility(View.GONE);

				GlobalState.getInstance().mpState.initialize = true;
			}
		} else {
			Toast.makeText(imageView.getContext(), "INTERNET PROBLEM", Toast.LENGTH_LONG).show();
		}
	}
}
