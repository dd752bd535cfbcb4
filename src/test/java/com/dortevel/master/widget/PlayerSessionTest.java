/*
 * Checks the order of state reports from a PlayerSession built on an ExtractorRendererBuilder for
 * a local URL. A listener records each state change as "playWhenReady state" and each error as
 * "error". After prepare, setPlayWhenReady(true) and a run of the main looper, the list must match
 * exactly.
 */
package com.dortevel.master.widget;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.dortevel.master.util.ExtractorRendererBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerSessionTest {

    /**
     * Prepared and started as VideoActivity and FWAudio do, a session reports each change once:
     * preparing, buffering, ready and ended, which rewinds their controls.
     */
    @Test
    public void startedSessionReportsEachStateOnceUpToTheEnd() {
        PlayerSession session = new PlayerSession(new ExtractorRendererBuilder(RuntimeEnvironment.getApplication(),
                "test", Uri.parse("http://localhost/a.mp3")));
        final List<String> reports = new ArrayList<>();
        session.addListener(new PlayerEventListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }

            @Override
            public void onPlayerError(Exception e) {
                reports.add("error");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                reports.add(playWhenReady + " " + playbackState);
            }
        });

        // prepare is called before play is asked for, so the first report has playWhenReady false.
        session.prepare();
        session.setPlayWhenReady(true);
        // Runs the main looper so that all pending reports reach the listener before the check.
        ShadowLooper.idleMainLooper();

        // Any error report would add "error" to the list, and the exact comparison would fail.
        assertEquals(Arrays.asList("false 2", "true 2", "true 3", "true 4", "true 5"), reports);
    }
}
