package catalog.utils;

import catalog.listener.NotificationImageLoaded;

import com.dortevel.master.gcm.ImageDownloadTask;

/**
 * Downloads a push notification's image off the main thread and hands it to the catalogue's
 * listener: ImageDownloadTask with a NotificationImageLoaded.
 */
public class CustomImageLoader extends ImageDownloadTask {

    public CustomImageLoader(NotificationImageLoaded listener) {
        super(listener::onImageLoaded);
    }
}
