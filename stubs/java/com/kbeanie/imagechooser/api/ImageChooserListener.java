// Stand-in for the image-chooser library's ImageChooserListener (not served; a device camera/gallery picker).
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
