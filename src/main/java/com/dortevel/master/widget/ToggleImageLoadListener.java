/*
 * Fresco load listener that retries a failed URI. On each failure it evicts the URI from both disk
 * caches, then reloads using this same listener, so retryCount carries across attempts.
 */
package com.dortevel.master.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.dortevel.master.util.AppUtil;

class ToggleImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
	final Uri uri;
	final FWToggleImageView imageView;
	int retryCount = 0;

	ToggleImageLoadListener(FWToggleImageView imageView, Uri uri) {
		this.imageView = imageView;
		this.uri = uri;
	}

	@Override
	public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable) {
		if (imageInfo != null) {
			imageInfo.getQualityInfo();
		}
	}

	@Override
	public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().remove(new com.facebook.cache.common.SimpleCacheKey(uri.toString()));
		com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(new com.facebook.cache.common.SimpleCacheKey(uri.toString()));

		// retryCount values 0 through 3 pass, so a URI is reloaded at most four times. The fifth
		// failure, or any failure while offline, stops the retries.
		if (AppUtil.isNetworkConnected(imageView.getContext()) && retryCount <= 3) {
			retryCount++;
			imageView.loadImage(this, uri);
		}
	}
}
