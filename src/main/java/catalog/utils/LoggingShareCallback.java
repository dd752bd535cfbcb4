/*
 * Writes one debug line under the "FACEBOOK" tag for each share outcome and returns nothing to the
 * caller.
 */
package catalog.utils;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * The outcome of the Facebook share dialog, only logged.
 */
class LoggingShareCallback implements FacebookCallback<Sharer.Result> {

    @Override
    public void onSuccess(Sharer.Result result) {
        Log.d("FACEBOOK", "success");
    }

    @Override
    public void onCancel() {
        Log.d("FACEBOOK", "cancel");
    }

    @Override
    public void onError(FacebookException error) {
        // Only the word "error" is logged; the exception's message is dropped.
        Log.d("FACEBOOK", "error");
    }
}
