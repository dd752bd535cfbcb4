package com.dortevel.master.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.instappy.tcb.R;

/**
 * Shows the image of the "URL" extra across the screen at its "ASPECT_RATIO"; the tapped image
 * grows into it through the shared element "transition".
 */
public class ImageZoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.zoom_image);
        image.setAspectRatio(getIntent().getFloatExtra("ASPECT_RATIO", 1f));
        image.setImageURI(Uri.parse(getIntent().getStringExtra("URL")));
        findViewById(R.id.back).setOnClickListener(new ImageZoomBackListener(this));
    }
}
