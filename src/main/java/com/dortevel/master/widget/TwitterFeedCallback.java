package com.dortevel.master.widget;

import android.util.Log;
import android.view.View;

import java.util.List;

class TwitterFeedCallback extends com.twitter.sdk.android.core.f<List<com.twitter.sdk.android.core.a.k>> {
	final TwitterView view;

	TwitterFeedCallback(TwitterView view) {
		this.view = view;
	}

	@Override
	public void a(com.twitter.sdk.android.core.p<List<com.twitter.sdk.android.core.a.k>> result) {
		// Hides the progress bar before passing the result list to the view's setFeed.
		view.progressBar.setVisibility(View.GONE);
		Log.e("hfdihvi", "cvjdhbsvj");
		view.setFeed(result);
	}

	@Override
	public void a(com.twitter.sdk.android.core.y exception) {
		Log.e("fbjfb", "hfvbhjf");
	}
}
