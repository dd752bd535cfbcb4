// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (never on a registry; a video
// renderer): a plain activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
