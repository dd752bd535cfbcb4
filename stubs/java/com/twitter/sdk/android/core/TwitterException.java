// Stand-in for Twitter Kit's TwitterException (not served; sign-in and feed service).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
