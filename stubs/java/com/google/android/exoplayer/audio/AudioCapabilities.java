// Stand-in for ExoPlayer v1's AudioCapabilities (not served; a media renderer): the audio output's
// capabilities, which nothing here decodes for.
package com.google.android.exoplayer.audio;

public final class AudioCapabilities {

    AudioCapabilities() {
    }
}
