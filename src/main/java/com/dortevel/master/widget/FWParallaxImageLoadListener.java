/*
 * Watches a parallax image load. After a failure while the device is online, it reloads the same
 * URI through the view and counts the attempts in retryCount.
 */
package com.dortevel.master.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.dortevel.master.util.AppUtil;

class FWParallaxImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>
{
    final FWParallaxImageView view;
    final Uri uri;
    int retryCount = 0;

    FWParallaxImageLoadListener(FWParallaxImageView view, Uri uri)
    {
        super();

        this.view = view;
        this.uri = uri;
    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable)
    {
        if (imageInfo != null)
        {
            imageInfo.getQualityInfo();
        }
    }

    @Override
    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo)
    {
    }

    @Override
    public void onFailure(String id, Throwable throwable)
    {
        // retry while online, up to a few times
        if (AppUtil.isNetworkConnected(view.getContext()))
        {
            // retryCount is checked before it is incremented, so values 0 to 3 pass and up to four
            // reloads follow. Passing this same listener keeps the count across reloads, and
            // failures while offline are not counted.
            if(retryCount <= 3)
            {
                retryCount++;
                view.loadImage(this, uri);
            }
        }
    }
}
