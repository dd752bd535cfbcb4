package com.dortevel.master.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that scales the duration of every scroll. For example, a factor of 2.0 turns a 250 ms
 * scroll into 500 ms.
 */
public class ScaledScroller extends Scroller {
	
	private double scaleFactor = 1.0;

	public ScaledScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
    /**
     * Set the factor by which the duration will change
     */
    public void setScaleFactor(double scale) {
        scaleFactor = scale;
    }
    /**
     * Starts the scroll with its duration multiplied by the scale factor
     */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The scaled duration is truncated to an int.
		super.startScroll(startX, startY, dx, dy,
                (int)(duration * scaleFactor));
				
	}
}
