// Stand-in for Twitter Kit's Result (not served; sign-in and feed service): what a request answered.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
