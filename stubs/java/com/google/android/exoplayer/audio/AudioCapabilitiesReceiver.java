// Stand-in for ExoPlayer v1's AudioCapabilitiesReceiver (not served; a media renderer): the audio
// output here never changes, so the listener is never called.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilitiesReceiver {

    public interface Listener {

        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
    }

    public AudioCapabilities register() {
        return new AudioCapabilities();
    }

    public void unregister() {
    }
}
