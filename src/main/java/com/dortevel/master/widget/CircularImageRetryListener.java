/*
 * Handles Fresco load events for an FWCircularImageView and retries failed loads. When a load
 * fails, the URI's entries are removed from Fresco's main and small-image disk caches, and the
 * view reloads the URI with this same listener. The retry counter therefore lives across every
 * attempt made for that URI.
 */
package com.dortevel.master.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.dortevel.master.util.AppUtil;

class CircularImageRetryListener extends BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

    final FWCircularImageView view;

    final Uri uri;

    /**
     * Counts reloads already requested by this listener; nothing resets it.
     */
    int retryCount = 0;

    CircularImageRetryListener(FWCircularImageView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    @Override
    public void onFinalImageSet(String s, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
        if (imageInfo != null) {
            imageInfo.getQualityInfo();
        }
    }

    @Override
    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // evict the uri from the caches before trying again
        Fresco.getImagePipelineFactory().getMainFileCache().remove(new SimpleCacheKey(uri.toString()));
        Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(new SimpleCacheKey(uri.toString()));
        // The counter is checked before it is incremented, so values 0 to 3 pass. That allows at
        // most four reloads after the initial failure, and none while offline.
        if (AppUtil.isNetworkConnected(view.getContext()) && retryCount <= 3) {
            retryCount++;
            view.loadImage(this, uri);
        }
    }
}
