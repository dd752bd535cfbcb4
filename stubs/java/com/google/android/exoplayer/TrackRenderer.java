// Stand-in for ExoPlayer v1's TrackRenderer (not served; a media renderer): nothing is rendered.
package com.google.android.exoplayer;

public abstract class TrackRenderer {
}
