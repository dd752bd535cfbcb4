// Stand-in for Twitter Kit's TwitterAuthToken (not served; sign-in and feed service): a user's token.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public TwitterAuthToken(String token, String secret) {
    }
}
