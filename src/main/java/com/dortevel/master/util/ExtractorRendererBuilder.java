package com.dortevel.master.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dortevel.master.widget.PlayerSession;
import com.dortevel.master.widget.StateListener;
import com.google.android.exoplayer.TrackRenderer;

/**
 * Builds the renderers of a PlayerSession for one media URI, read by an extractor (mp3, mp4 and
 * the like). The ExoPlayer stand-in decodes nothing, so the session gets an empty set.
 */
public class ExtractorRendererBuilder implements StateListener {

	private final Context context;
	private final String userAgent;
	private final Uri uri;

	public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
		this.context = context;
		this.userAgent = userAgent;
		this.uri = uri;
	}

	@Override
	public void onTrackChanged(PlayerSession playerSession) {
		Log.d("ExtractorRendererBuilder", "renderers for " + uri + " as " + userAgent + " in " + context.getPackageName());
		playerSession.onRenderers(new TrackRenderer[0]);
	}

	/** Nothing is held while the renderers play. */
	@Override
	public void onReady() {
	}
}
