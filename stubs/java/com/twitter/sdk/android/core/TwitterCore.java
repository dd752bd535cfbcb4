// Stand-in for Twitter Kit's TwitterCore (not served; sign-in and feed service): the kit Fabric is
// started with.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {

    public TwitterCore(TwitterAuthConfig authConfig) {
    }
}
