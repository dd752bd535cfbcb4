/*
 * Accepts the result of a Facebook share and discards it; success, cancel and error all do
 * nothing, so the caller gets no feedback.
 */
package catalog.utils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * The outcome of a direct Facebook share, ignored.
 */
class SilentShareCallback implements FacebookCallback<Sharer.Result> {

    @Override
    public void onSuccess(Sharer.Result result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
