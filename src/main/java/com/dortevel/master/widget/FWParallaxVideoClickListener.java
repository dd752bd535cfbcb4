/*
 * Opens YoutubeVideoActivity from the shared activity when a parallax video is tapped, passing the
 * URL under MEDIA_URL. An empty URL does nothing.
 */
package com.dortevel.master.widget;

import android.content.Intent;
import android.view.View;

import com.dortevel.master.activity.YoutubeVideoActivity;
import com.dortevel.master.global.GlobalState;

class FWParallaxVideoClickListener implements View.OnClickListener
{
    final FWParallaxImageView view;
    final String url;

    FWParallaxVideoClickListener(FWParallaxImageView view, String url)
    {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View view)
    {
        // A null url does not count as empty in this test, so it is passed on as the extra too.
        if(!"".equals(url))
        {
            Intent intent = new Intent(GlobalState.getInstance().activity, YoutubeVideoActivity.class);
            intent.putExtra("MEDIA_URL", url);
            GlobalState.getInstance().activity.startActivity(intent);
        }
    }
}
