// Stand-in for the Facebook SDK's ShareApi (sharing service, not rebuilt): the service can't be
// reached, so every share ends in the callback's onError.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException("Facebook sharing is not available"));
    }
}
