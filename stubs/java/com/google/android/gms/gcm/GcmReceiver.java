// Stand-in for Google Cloud Messaging's GcmReceiver (not served; a push service): hands each
// com.google.android.c2dm.intent.RECEIVE broadcast that reaches it to the app's GcmListenerService.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent.getAction());
        service.setPackage(context.getPackageName());
        service.putExtras(intent);
        context.startService(service);
    }
}
