package com.dortevel.master.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.dortevel.master.util.AppUtil;

class ImageRetryListener extends com.facebook.drawee.c.g<com.facebook.imagepipeline.g.f> {

	final FWImageView view;
	final Uri uri;
	int retryCount = 0;

	ImageRetryListener(FWImageView view, Uri uri) {
		this.view = view;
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

		// Retries only while online. The check comes before the increment, so up to four reloads
		// follow the first failure.
		if (AppUtil.isNetworkConnected(view.getContext()) && retryCount <= 3) {
			retryCount += 1;
			view.loadImage(this, uri);
		}
	}

}
