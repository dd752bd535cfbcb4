// Stand-in for Twitter Kit's MediaEntity (not served; sign-in and feed service): one media item.
package com.twitter.sdk.android.core.models;

public class MediaEntity {

    public final String mediaUrl;

    public MediaEntity(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
