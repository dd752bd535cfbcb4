// Stand-in for ExoPlayer v1's TimeRange (not served; a media renderer): a range of media time.
package com.google.android.exoplayer;

public interface TimeRange {
}
