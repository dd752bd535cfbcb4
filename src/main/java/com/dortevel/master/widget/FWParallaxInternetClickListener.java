/*
 * Handles a tap on a parallax item that plays online media. With a non-empty URL and a network
 * connection it shows the buffering view and hides the image; otherwise it shows a long "INTERNET
 * PROBLEM" toast.
 */
package com.dortevel.master.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

class FWParallaxInternetClickListener implements View.OnClickListener
{
    final FWParallaxImageView view;
    final String url;
    final ImageView imageView;

    FWParallaxInternetClickListener(FWParallaxImageView view, String url, ImageView imageView)
    {
        this.view = view;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v)
    {
        if(!url.isEmpty() && AppUtil.isNetworkConnected(view.getContext()))
        {
            // The shared mpState.initialize flag lets only the first such tap change the views.
            // Later taps do nothing while the flag stays true.
            if(GlobalState.getInstance().mpState.initialize == false)
            {
                view.bufferingView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                GlobalState.getInstance().mpState.initialize = true;
            }
        }
        else
        {
            Toast.makeText(view.getContext(), "INTERNET PROBLEM", Toast.LENGTH_LONG).show();
        }
    }
}
