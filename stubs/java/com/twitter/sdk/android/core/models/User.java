// Stand-in for Twitter Kit's User (not served; sign-in and feed service): the parts the feed shows.
package com.twitter.sdk.android.core.models;

public class User {

    public final String name;
    public final String screenName;
    public final String profileImageUrl;

    public User(String name, String screenName, String profileImageUrl) {
        this.name = name;
        this.screenName = screenName;
        this.profileImageUrl = profileImageUrl;
    }
}
