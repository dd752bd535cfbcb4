// Stand-in for Twitter Kit's TwitterApiClient (not served; sign-in and feed service): Twitter can't be
// reached, so every timeline request answers through its callback's failure, on the main thread.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.List;

public class TwitterApiClient {

    public TwitterApiClient(TwitterSession session) {
    }

    public StatusesService getStatusesService() {
        return new StatusesService() {
            @Override
            public void userTimeline(Long userId, String screenName, Integer count, Long sinceId, Long maxId,
                    Boolean trimUser, Boolean excludeReplies, Boolean contributeDetails, Boolean includeRetweets,
                    final Callback<List<Tweet>> callback) {
                new Handler(Looper.getMainLooper()).post(
                        () -> callback.failure(new TwitterException("Twitter can't be reached")));
            }
        };
    }
}
