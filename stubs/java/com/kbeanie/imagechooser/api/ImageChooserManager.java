// Stand-in for the image-chooser library's ImageChooserManager (not served; a device camera/gallery
// picker): takes the picker's result as it comes back. A capture is the file at the path the manager
// was given; a pick is the file the returned intent points at. Nothing is copied or thumbnailed.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;

public class ImageChooserManager {

    private ImageChooserListener listener;
    private String filePath;

    public ImageChooserManager(Activity activity, int type, String folderName, boolean shouldCreateThumbnails) {
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void reinitialize(String path) {
        filePath = path;
    }

    public void submit(int requestCode, Intent data) {
        String path = requestCode == ChooserType.REQUEST_CAPTURE_PICTURE ? filePath
                : data != null && data.getData() != null ? data.getData().getPath() : null;
        if (path == null) {
            listener.onError("No image was chosen");
        } else {
            listener.onImageChosen(new ChosenImage(path));
        }
    }
}
