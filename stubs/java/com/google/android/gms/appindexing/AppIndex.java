// Stand-in for Google Play services' AppIndex (not served; app indexing is a remote service that
// can't be reached here): every start answers with a failed status.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class AppIndex {

    public static final Api API = new Api();

    /** Status code 17: the API is not connected. */
    private static final Status NOT_CONNECTED = new Status(17);

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            return new PendingResult<Status>() {
                @Override
                public void setResultCallback(ResultCallback<? super Status> callback) {
                    callback.onResult(NOT_CONNECTED);
                }
            };
        }
    };

    private AppIndex() {
    }
}
