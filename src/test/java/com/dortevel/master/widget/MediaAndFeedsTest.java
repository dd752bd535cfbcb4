/*
 * Checks media and feed components end to end. The tests click or tap components on the Media
 * screen and on screen 17. They then follow the result into the started activity, the download
 * manager's requests, the notification manager or the component's own fields. Where a feed needs
 * an outside reply, the test builds that reply itself and hands it to the component's update path
 * or callback, then reads the shown texts. The helpers open, view and started come from
 * ComponentJobsTest.
 */
package com.dortevel.master.widget;

import static com.dortevel.master.widget.ComponentJobsTest.open;
import static com.dortevel.master.widget.ComponentJobsTest.started;
import static com.dortevel.master.widget.ComponentJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dortevel.master.activity.VideoActivity;
import com.dortevel.master.activity.YoutubeVideoActivity;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;
import com.google.android.gms.maps.MapFragment;
import com.instappy.tcb.R;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetEntities;
import com.twitter.sdk.android.core.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import host.AppHost;

/** Video, audio, feeds and the map, run from the start; the outside services are stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MediaAndFeedsTest {

    /** A video image opens the player with its clip; a YouTube one reaches the YouTube player's error. */
    @Test
    public void videoOpensThePlayer() throws Exception {
        AppHost host = AppHost.start();
        host.tap("Media");
        // click walks up to the nearest view with a click listener, so the image's handler starts
        // the player.
        AppHost.click(view(host, FWImageView.class, "clip.mp4"));
        Intent play = started(host);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(AppHost.serverUrl() + "files/clip.mp4", play.getStringExtra("MEDIA_URL"));
        // Builds the player from the very intent the app started and takes it through create,
        // start and resume. A hidden error view and an activity that is not finishing show it did
        // not fail on that URL.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, play).setup();
        host.settle();
        assertEquals(View.GONE, video.get().findViewById(R.id.error_dialogue).getVisibility());
        assertFalse(video.get().isFinishing());
        // Ends the player activity's life cycle before the second part starts.
        video.pause().stop().destroy();

        AppHost.click(view(host, FWToggleImageView.class, "youtube.com"));
        Intent youtube = started(host);
        assertEquals(YoutubeVideoActivity.class.getName(), youtube.getComponent().getClassName());
        Robolectric.buildActivity(YoutubeVideoActivity.class, youtube).setup();
        host.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("YouTube"));
    }

    /** The download icon has the clip fetched to the app's folder, after which it plays from there. */
    @Test
    public void downloadedVideoPlaysFromTheDevice() throws Exception {
        AppHost host = AppHost.start();
        host.tap("Media");
        // The download icon is a sibling of the image, so it is looked up by id from the image's
        // parent.
        View icon = ((View) view(host, FWImageView.class, "clip.mp4").getParent()).findViewById(R.id.videoIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        host.settle();
        DownloadManager downloads = (DownloadManager) host.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first one enqueued. AppHost copies each request from its URL to its
        // destination on the next step, so the file is already non-empty here.
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(AppHost.serverUrl() + "files/clip.mp4", shadowOf(request).getUri().toString());
        File clip = new File(shadowOf(request).getDestination().getPath());
        // The destination lies in a .TCB folder and keeps the server's file name.
        assertTrue(clip.getPath().endsWith("/.TCB/clip.mp4") && clip.length() > 0);

        host.back();
        host.tap("Media");
        FWImageView video = view(host, FWImageView.class, "clip.mp4");
        // With the file present, reopening the screen hides the icon, and the player is given the
        // local path instead of the server URL.
        assertEquals(View.GONE, ((View) video.getParent()).findViewById(R.id.videoIcon).getVisibility());
        AppHost.click(video);
        assertEquals(clip.getPath(), started(host).getStringExtra("MEDIA_URL"));
    }

    /**
     * The audio player starts one shared session for its component, and the notification's
     * play button brings back the notification that reopens the screen.
     */
    @Test
    public void audioPlaysWithItsNotification() throws Exception {
        AppHost host = AppHost.start();
        host.tap("Media");
        FWAudio audio = view(host, FWAudio.class, "tune.wav");
        // Clicking the component's root view starts playback. That creates the shared session in
        // GlobalState and ties the media controller to this component's id.
        AppHost.click(audio.findViewById(R.id.rootView));
        host.settle();
        assertNotNull(GlobalState.getInstance().playerSession);
        assertEquals(audio.componentHolder.component.componentId, GlobalState.getInstance().mediaController.getComponentId());

        Context app = RuntimeEnvironment.getApplication();
        // The play action is broadcast to the app's own package, as a notification button's intent
        // would be delivered.
        app.sendBroadcast(new Intent(app.getPackageName() + ".ACTION_PLAY").setPackage(app.getPackageName()));
        host.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The newest notification's content intent is read back from its PendingIntent, and its
        // ACTION_TAG and ACTION_DATA extras must carry the values below.
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals("1", tap.getStringExtra("ACTION_TAG"));
        assertEquals("5", tap.getStringExtra("ACTION_DATA"));
    }

    /** The Facebook card waits for the page (unreachable here), then shows the page's name and first two posts. */
    @Test
    public void facebookCardShowsThePagesPosts() throws Exception {
        AppHost host = AppHost.start();
        open(host, 17);
        FacebookFeedView card = view(host, FacebookFeedView.class, "samplepage");
        // No page reply arrives by itself, so the card is still showing its progress view.
        assertEquals(View.VISIBLE, card.progressView.getVisibility());
        SimpleDateFormat graph = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // The posts are dated 50 hours back, which the card must show as 2 day ago.
        String twoDaysAgo = graph.format(new Date(System.currentTimeMillis() - 50 * 3600_000L));
        ((ScreenComponent) card.getTag()).upDateView(card, "{\"name\":\"Sample page\",\"feed\":{\"data\":["
                + "{\"from\":{\"name\":\"Sample page\"},\"message\":\"Open today\",\"created_time\":\"" + twoDaysAgo + "\"},"
                + "{\"from\":{\"name\":\"Asha\"},\"message\":\"See you there\",\"created_time\":\"" + twoDaysAgo + "\"},"
                + "{\"from\":{\"name\":\"Ravi\"},\"message\":\"A third post\",\"created_time\":\"" + twoDaysAgo + "\"}]}}");
        // Once the hand-made reply is handled, the progress view hides and only the first two of
        // the three posts appear, with the authors of the others' posts prefixed by @.
        host.settle();
        List<String> texts = host.texts();
        assertEquals(View.GONE, card.progressView.getVisibility());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sample page", "@Asha", "Open today", "See you there", "2 day ago")));
        assertFalse(texts.contains("A third post"));
    }

    /** The Twitter card shows the timeline's user and first two tweets when the timeline comes back. */
    @Test
    public void twitterCardShowsTheTimeline() throws Exception {
        AppHost host = AppHost.start();
        open(host, 17);
        TwitterView card = view(host, TwitterView.class, "samplefeed");
        // Dates use the timeline's created_at form; three hours and a minute back must show as 3
        // hr ago.
        String threeHoursAgo = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 3 * 3600_000L - 60_000));
        User user = new User("Sample feed", "samplefeed", AppHost.serverUrl() + "files/icon.png");
        TweetEntities none = new TweetEntities(null);
        // The callback is driven directly with a successful result of three tweets, as the
        // timeline request would return it, and the card must show only two of them.
        new TwitterFeedCallback(card).success(new Result<>(Arrays.asList(new Tweet(threeHoursAgo, none, "First tweet", user),
                new Tweet(threeHoursAgo, none, "Second tweet", user), new Tweet(threeHoursAgo, none, "Third tweet", user))));
        host.settle();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sample feed", "@samplefeed", "First tweet", "Second tweet", "3 hr ago")));
        assertFalse(texts.contains("Third tweet"));
    }

    /** The map card puts a map into its own frame, centred on the component's place with its heading. */
    @Test
    public void mapCardShowsThePlace() throws Exception {
        AppHost host = AppHost.start();
        open(host, 17);
        FWMapView map = view(host, FWMapView.class, "latitude");
        // The map fragment is the first child fragment of the current screen, and its view must
        // sit in the card's map_content frame.
        MapFragment fragment = (MapFragment) GlobalState.getInstance().screenNavigator.currentScreen.getChildFragmentManager().getFragments().get(0);
        assertEquals(map.findViewById(R.id.map_content), fragment.getView().getParent());
        // The place is compared to within 1e-4 degrees.
        assertEquals(18.5204, map.position.latitude, 1e-4);
        assertEquals(73.8567, map.position.longitude, 1e-4);
        assertEquals("Find us", map.title);
    }
}
