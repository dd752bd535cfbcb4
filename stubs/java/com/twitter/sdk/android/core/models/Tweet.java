// Stand-in for Twitter Kit's Tweet (not served; sign-in and feed service): the parts the feed shows.
package com.twitter.sdk.android.core.models;

public class Tweet {

    public final String createdAt;
    public final TweetEntities entities;
    public final String text;
    public final User user;

    public Tweet(String createdAt, TweetEntities entities, String text, User user) {
        this.createdAt = createdAt;
        this.entities = entities;
        this.text = text;
        this.user = user;
    }
}
