/*
 * Fetches the push registration token on a background worker and stores it in the local database.
 * It uploads the token when the database says it has not been sent, then broadcasts
 * "registrationComplete" locally. Any exception is swallowed, so the broadcast goes out whether or
 * not these steps succeeded.
 */
package com.dortevel.master.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.network.RequestManager;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Process simultaneous refresh operations sequentially.
            synchronized (TAG) {
                // The lock is the interned TAG string constant, so every instance of this service
                // shares it.
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                        "GCM", null);

                Log.i(TAG, "GCM Registration Token received");

                // The token is saved on every run but uploaded only if the database has not marked
                // this exact token as sent.
                if (token != null && !token.isEmpty()) {
                    // send to local DB
                    GlobalState.getInstance().database.savePushToken(token);
                    // sendTOServer
                    boolean isSent = GlobalState.getInstance().database.isPushTokenSent(token);

                    if (false == isSent)
                        sendTokenToServer(token);
                }
            }

        } catch (Exception e) {
             }

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Sends the registration token to the app's server.
     *
     * @param token The new token.
     */
    private void sendTokenToServer(String token) {
        // RequestManager performs the upload; a null token is skipped.
        if (token != null) {
            RequestManager manager = new RequestManager();
            manager.sendPushToken(token);
        }
    }
}
