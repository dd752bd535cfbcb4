/*
 * Starts a CustomImageLoader for one URL, handing it the service, when run on the looper it was
 * posted to.
 */
package catalog.gcm;

import catalog.utils.CustomImageLoader;

import java.net.URL;

class ImageLoadRunnable implements Runnable {
    final URL url;
    final GcmIntentService service;

    ImageLoadRunnable(GcmIntentService service, URL url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        new CustomImageLoader(service).execute(new URL[]{url});
    }
}
