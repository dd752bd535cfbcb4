/*
 * Holds playback flags and the views of the currently active audio item. Calling check passes that
 * role to a new view pair after restoring the old pair: the old progress bar is hidden, and the
 * old image view again shows the clickable audio button.
 */
package com.dortevel.master.bean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.instappy.tcb.R;

public class MPState {
	public boolean paused = false;
	public boolean resume = false;
	public boolean start = false;
	public boolean stop = false;
	public boolean initialize = false;

	public int componentId = 0;
	public int screenId = 0;

	public FrameLayout progressBar;
	public ImageView imageView;

	public void check(FrameLayout progressBar, ImageView imageView) {

		if (this.progressBar != null)
		{
			this.progressBar.setVisibility(View.GONE);
		}

		if (this.imageView != null)
		{
			this.imageView.setVisibility(View.VISIBLE);
			this.imageView.setImageResource(R.drawable.audio_button);
			this.imageView.setClickable(true);
		}

		this.imageView = imageView;
		this.progressBar = progressBar;

	}
}
