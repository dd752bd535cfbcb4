// Stand-in for ExoPlayer v1's MediaCodecUtil (not served; a media renderer): only its failure type.
package com.google.android.exoplayer;

import java.io.IOException;

public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends IOException {

        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
