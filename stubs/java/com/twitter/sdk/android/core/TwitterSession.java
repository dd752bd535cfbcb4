// Stand-in for Twitter Kit's TwitterSession (not served; sign-in and feed service): a signed-in user.
package com.twitter.sdk.android.core;

public class TwitterSession {

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
    }
}
