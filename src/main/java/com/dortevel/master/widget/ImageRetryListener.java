/*
 * Fresco controller listener that retries a failed image load for one FWImageView and Uri. On each
 * failure it evicts the Uri's entries from both the main and small-image disk caches. While the
 * network is connected, it then reloads through view.loadImage, passing itself as the listener, so
 * retryCount carries across attempts.
 */
package com.dortevel.master.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.dortevel.master.util.AppUtil;

class ImageRetryListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

	final FWImageView view;
	final Uri uri;
	int retryCount = 0;

	ImageRetryListener(FWImageView view, Uri uri) {
		this.view = view;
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

		// retryCount is checked before it is raised, so the values 0 through 3 pass. At most four
		// reloads follow the first failure.
		if (AppUtil.isNetworkConnected(view.getContext()) && retryCount <= 3) {
			retryCount += 1;
			view.loadImage(this, uri);
		}
	}

}
