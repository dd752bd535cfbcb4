package com.dortevel.master.global;

/**
 * Stores the picture just chosen as the profile image; saveImageToDb also redraws the profile view
 * and the drawer.
 */
class ImageCropRunnable implements Runnable {
    final MotherActivity activity;

    ImageCropRunnable(MotherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveImageToDb(MotherActivity.capturedImagePath);
    }
}
