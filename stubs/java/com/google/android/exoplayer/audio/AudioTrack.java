// Stand-in for ExoPlayer v1's AudioTrack (not served; a media renderer): only its failure types.
package com.google.android.exoplayer.audio;

public final class AudioTrack {

    private AudioTrack() {
    }

    public static final class InitializationException extends Exception {
    }

    public static final class WriteException extends Exception {
    }
}
