// Stand-in for ExoPlayer v1's ExoPlaybackException (not served; a media renderer).
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
