/*
 * On an instance ID token refresh, starts RegistrationIntentService to fetch, store and upload the
 * new token.
 */
package com.dortevel.master.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {


    @Override
    public void onTokenRefresh() {

        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
