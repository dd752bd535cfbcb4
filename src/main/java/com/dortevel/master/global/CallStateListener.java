/*
 * Watches the phone's call state and, through the app-wide media controller, pauses audio when a
 * call rings or is answered.
 */
package com.dortevel.master.global;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dortevel.master.widget.FWMediaController;

/**
 * A ringing or answered call pauses the audio that is playing; it is not resumed afterwards.
 */
class CallStateListener extends PhoneStateListener {
    /**
     * Stored but not read here.
     */
    final MotherActivity activity;

    CallStateListener(MotherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        FWMediaController controller = GlobalState.getInstance().mediaController;
        // Any state other than idle counts. The null checks cover a player not yet created, and
        // isPlaying stops the toggle from starting audio that is paused.
        if (state != TelephonyManager.CALL_STATE_IDLE && controller != null && controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
            controller.togglePlayPause();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
