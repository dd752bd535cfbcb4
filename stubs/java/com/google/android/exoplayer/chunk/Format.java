// Stand-in for ExoPlayer v1's chunk Format (not served; a media renderer): the format of a media chunk.
package com.google.android.exoplayer.chunk;

public class Format {
}
