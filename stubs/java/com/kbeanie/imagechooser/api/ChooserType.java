// Stand-in for the image-chooser library's ChooserType (not served; a device camera/gallery picker):
// the request codes of a pick from the gallery and of a capture with the camera.
package com.kbeanie.imagechooser.api;

public final class ChooserType {

    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;

    private ChooserType() {
    }
}
