/*
 * Downloads one image off the main thread and passes the decoded Bitmap to the listener given at
 * construction, on the main thread once the work finishes. A failed download, or data that cannot
 * be decoded, reaches the listener as null.
 */
package com.dortevel.master.gcm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask {

    private ImageLoadListener listener;

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadBitmap((URL[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyListener((Bitmap) result);
    }

    public ImageDownloadTask(ImageLoadListener listener) {
        this.listener = listener;
    }

    protected Bitmap downloadBitmap(URL... params) {
        Bitmap bitmap = null;
        // Only the first URL is used, and an empty argument array throws.
        URL url = params[0];
        try (InputStream in = url.openConnection().getInputStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void notifyListener(Bitmap bitmap) {
        listener.onImageLoaded(bitmap);
    }
}
