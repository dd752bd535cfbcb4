/*
 * A Fresco controller listener for BaseImageView that retries failed image loads. On failure it
 * evicts the URL from both disk caches and, while the network is connected, reloads the image
 * through the view. It passes itself back each time, so the retry counter persists across
 * attempts.
 */
package catalog.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

class ImageLoadRetryListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    final BaseImageView imageView;
    /**
     * Counts retries made by this listener instance and is never reset.
     */
    int retryCount = 0;

    ImageLoadRetryListener(BaseImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
        if (imageInfo != null) {
            // The quality info is fetched and discarded; nothing else happens on success.
            imageInfo.getQualityInfo();
        }
    }

    @Override
    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {

        // Evicts the disk-cache entries keyed by the URL string from both the main and the
        // small-image file caches, so the retry fetches from the network and does not reuse a
        // cached copy.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().remove(new com.facebook.cache.common.SimpleCacheKey(imageView.imageUrl.toString()));
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(new com.facebook.cache.common.SimpleCacheKey(imageView.imageUrl.toString()));
        // retry while the network is available, a few times at most
        if (AppUtil.isNetworkConnected(GlobalState.getInstance().activity) && retryCount <= 3) {
            // The check allows counts 0 through 3, so at most four retries follow the first
            // failure; the fifth failure stops.
            retryCount++;
            // Passes this instance, so the raised retryCount is seen on the next failure.
            imageView.setImageController(this, Uri.parse(imageView.imageUrl));
        }
    }
}
