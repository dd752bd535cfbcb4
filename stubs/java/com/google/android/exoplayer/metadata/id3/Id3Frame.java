// Stand-in for ExoPlayer v1's Id3Frame (not served; a media renderer): one ID3 metadata frame.
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {
}
