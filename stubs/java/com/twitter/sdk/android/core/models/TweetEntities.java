// Stand-in for Twitter Kit's TweetEntities (not served; sign-in and feed service): a tweet's media.
package com.twitter.sdk.android.core.models;

import java.util.List;

public class TweetEntities {

    public final List<MediaEntity> media;

    public TweetEntities(List<MediaEntity> media) {
        this.media = media;
    }
}
