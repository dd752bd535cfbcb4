/*
 * Handles load failures for BaseImageViewTest by clearing the URL's disk-cache entries and
 * reloading, up to a fixed count, while the network is up.
 */
package catalog.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import catalog.common.CatalogueGlobalSinglton;

import com.dortevel.master.util.AppUtil;

/**
 * The same retry scheme as ImageLoadRetryListener, for BaseImageViewTest. The network check uses
 * CatalogueGlobalSinglton's Activity.
 */
class TestImageLoadRetryListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    final BaseImageViewTest imageView;
    /**
     * Shared across every retry made through this instance; it is never reset.
     */
    int retryCount = 0;

    TestImageLoadRetryListener(BaseImageViewTest imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
        if (imageInfo != null) {
            imageInfo.getQualityInfo();
        }
    }

    @Override
    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

        // Both disk caches drop the entry keyed by the URL string, so the reload cannot serve a
        // cached copy.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().remove(new com.facebook.cache.common.SimpleCacheKey(imageView.imageUrl.toString()));
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(new com.facebook.cache.common.SimpleCacheKey(imageView.imageUrl.toString()));
        // retry while the network is available, a few times at most
        if (AppUtil.isNetworkConnected(CatalogueGlobalSinglton.getInstance().Activity) && retryCount <= 3) {
            // Counts 0 through 3 pass the check, allowing four retries; after the fourth failed
            // retry the count is 4 and loading stops.
            retryCount++;
            // This instance goes back to the view, so its raised count carries into the next
            // attempt.
            imageView.setImageController(this, Uri.parse(imageView.imageUrl));
        }

    }

}
