/*
 * Callback that receives a downloaded Bitmap, which may be null on failure.
 */
package com.dortevel.master.gcm;

import android.graphics.Bitmap;

public interface ImageLoadListener {

    void onImageLoaded(Bitmap bitmap);

}
