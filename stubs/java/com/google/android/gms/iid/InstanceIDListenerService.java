// Stand-in for Google Play services' InstanceIDListenerService (not served; a push service): the
// tokens made on the device never change, so nothing calls onTokenRefresh by itself.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
