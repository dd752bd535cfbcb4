/*
 * Receives the result of a tweet list request for a TwitterView: hands successes to setFeed and
 * logs failures.
 */
package com.dortevel.master.widget;

import android.util.Log;
import android.view.View;

import java.util.List;

class TwitterFeedCallback extends com.twitter.sdk.android.core.Callback<List<com.twitter.sdk.android.core.models.Tweet>> {
	final TwitterView view;

	TwitterFeedCallback(TwitterView view) {
		this.view = view;
	}

	@Override
	public void success(com.twitter.sdk.android.core.Result<List<com.twitter.sdk.android.core.models.Tweet>> result) {
		// The progress bar is hidden first on both paths, so it clears even if setFeed throws.
		view.progressBar.setVisibility(View.GONE);
		Log.e("hfdihvi", "cvjdhbsvj");
		view.setFeed(result);
	}

	@Override
	public void failure(com.twitter.sdk.android.core.TwitterException exception) {
		view.progressBar.setVisibility(View.GONE);
		Log.e("fbjfb", "hfvbhjf", exception);
	}
}
