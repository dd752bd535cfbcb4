// Stand-in for Twitter Kit's TwitterAuthConfig (not served; sign-in and feed service): the app's keys.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
