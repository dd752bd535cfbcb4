package com.dortevel.master.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.dortevel.master.util.AppUtil;

class ToggleImageLoadListener extends com.facebook.drawee.c.g<com.facebook.imagepipeline.g.f> {
	final Uri uri;
	final FWToggleImageView imageView;
	/**
	 * Starts at 0 and the check is <= 3, so one listener reloads at most four times.
	 */
	int retryCount = 0;

	ToggleImageLoadListener(FWToggleImageView imageView, Uri uri) {
		this.imageView = imageView;
		this.uri = uri;
	}

	@Override
	public void a(String id, com.facebook.imagepipeline.g.f imageInfo, Animatable animatable) {
		if (imageInfo != null) {
			imageInfo.e();
		}
	}

	@Override
	public void a(String id, com.facebook.imagepipeline.g.f imageInfo) {
	}

	@Override
	public void a(String id, Throwable throwable) {
		com.facebook.drawee.a.a.a_2.b().g().b(new com.facebook.c.a.j(uri.toString()));
		com.facebook.drawee.a.a.a_2.b().l().b(new com.facebook.c.a.j(uri.toString()));

		// Retries only while a network is connected. A failure while offline stops here.
		if (AppUtil.isNetworkConnected(imageView.getContext()) && retryCount <= 3) {
			retryCount++;
			imageView.loadImage(this, uri);
		}
	}
}
