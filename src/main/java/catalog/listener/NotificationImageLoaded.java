package catalog.listener;

import android.graphics.Bitmap;

/**
 * Callback for when a notification image has been loaded.
 */
public interface NotificationImageLoaded {

    /**
     * Called once the notification image is available
     *
     * @param result The loaded notification image
     */
    public void onImageLoaded(Bitmap result);
}
