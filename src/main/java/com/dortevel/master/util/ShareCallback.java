/*
 * Receives the outcome of the Facebook share dialog opened by ShareTargetClickListener; success,
 * error and cancel are each only logged under the FACEBOOK tag.
 */
package com.dortevel.master.util;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

class ShareCallback implements FacebookCallback {
    final ShareTargetClickListener listener;

    ShareCallback(ShareTargetClickListener sharetargetclicklistener) {
        listener = sharetargetclicklistener;
    }

    @Override
    public void onSuccess(Object obj) {
        // The SDK delivers the result as a plain Object, so it is cast to Sharer.Result before
        // logging.
        onShareSuccess((com.facebook.share.Sharer.Result) obj);
    }

    public void onShareSuccess(com.facebook.share.Sharer.Result result) {
        Log.d("FACEBOOK", "success");
    }

    @Override
    public void onError(FacebookException error) {
        Log.d("FACEBOOK", "error");
    }

    @Override
    public void onCancel() {
        Log.d("FACEBOOK", "cancel");
    }

}
