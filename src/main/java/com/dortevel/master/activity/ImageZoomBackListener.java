/*
 * Click handler that routes a view click to the zoom activity's back handling, so the view behaves
 * like the back key.
 */
package com.dortevel.master.activity;

import android.view.View;

class ImageZoomBackListener implements View.OnClickListener {
    final ImageZoomActivity activity;

    ImageZoomBackListener(ImageZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
