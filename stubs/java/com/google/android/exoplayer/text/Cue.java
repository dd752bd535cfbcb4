// Stand-in for ExoPlayer v1's text Cue (not served; a media renderer): one subtitle cue.
package com.google.android.exoplayer.text;

public class Cue {
}
