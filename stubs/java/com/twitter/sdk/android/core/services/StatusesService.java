// Stand-in for Twitter Kit's StatusesService (not served; sign-in and feed service).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public interface StatusesService {

    void userTimeline(Long userId, String screenName, Integer count, Long sinceId, Long maxId, Boolean trimUser,
            Boolean excludeReplies, Boolean contributeDetails, Boolean includeRetweets, Callback<List<Tweet>> cb);
}
