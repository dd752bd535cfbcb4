package com.dortevel.master.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Told by RegistrationIntentService that the push registration has finished; the service itself
 * has already stored and sent the token, so this only logs it.
 */
class TokenSyncReceiver extends BroadcastReceiver {
    final MotherActivity activity;

    TokenSyncReceiver(MotherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("registrationComplete", "push token: " + GlobalState.getInstance().database.isPushRegistered());
    }
}
