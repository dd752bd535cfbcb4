package com.dortevel.master.widget;

/**
 * Interface definition for a callback to be notified of  changes in player state.
 */
public interface PlayerEventListener {

	/**
	 * unappliedRotationDegrees is rotation the renderer has not applied. pixelWidthHeightRatio is
	 * the pixel aspect ratio.
	 */
	void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

	void onPlayerError(Exception e);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

}
