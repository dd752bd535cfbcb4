/*
 * Drives the running app through AppHost to check what it does with results and services from the
 * platform: a picked picture's URI stored in the navigation JSON, the time of the last
 * interstitial request kept in the database, and the hits handed to the tracker. Each test starts
 * the app afresh, acts, lets the host settle, and then reads GlobalState's database or tracker
 * directly rather than the screen.
 */
package com.dortevel.master.global;

import static com.dortevel.master.widget.ComponentJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.imagechooser.api.ChooserType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PlatformServicesTest {

    /** A picture picked for the profile header becomes the drawer's profile picture. */
    @Test
    public void pickedProfilePictureShowsInTheDrawer() throws Exception {
        AppHost host = AppHost.start();
        open(host, 17);
        File picture = new File(host.activity.getCacheDir(), "me.png");
        // The picker's result goes straight to the activity with the chooser library's request
        // code. The file is never written; only its file URI reaches the app and is compared
        // below.
        host.activity.onActivityResult(ChooserType.REQUEST_PICK_PICTURE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.settle();
        JSONObject drawer = new JSONObject(GlobalState.getInstance().database.getNavigationJson());
        assertEquals(Uri.fromFile(picture).toString(),
                drawer.getJSONObject("navigation_drawer_profile").getJSONObject("profile_pic").getString("image_url"));
    }

    /** A screen that carries ads asks for an interstitial at most once an hour; none loads here. */
    @Test
    public void adScreenAsksForAnAdOnceAnHour() throws Exception {
        AppHost host = AppHost.start();
        assertEquals("ca-app-pub-0000000000000000/0000000000", GlobalState.getInstance().database.getAdUnitId());
        // Before any ad screen is opened, the time stored under 5 is 0, so the first visit must
        // set it.
        assertEquals(0, GlobalState.getInstance().database.getLastUpdateTime(5));
        host.tap("Media");
        long asked = GlobalState.getInstance().database.getLastUpdateTime(5);
        assertTrue(asked > 0);
        host.back();
        host.tap("Media");
        // A second visit soon after leaves the stored time unchanged, which shows that no new
        // request was made.
        assertEquals(asked, GlobalState.getInstance().database.getLastUpdateTime(5));
        assertEquals("Media", host.title());
    }

    /** Opening a screen and tapping a component are tracked, and so is a store link. */
    @Test
    public void screensAndTapsAreTracked() throws Exception {
        AppHost host = AppHost.start();
        host.tap("Highlights");
        host.tap("Rate the app");
        boolean click = false, screen = false, store = false;
        for (Map<String, String> hit : GlobalState.getInstance().tracker.sentHits) {
            // Each flag is OR-ed over all sent hits, so each kind needs only one matching hit, in
            // any order.
            click |= "Android: Component Click".equals(hit.get("&ec")) && hit.get("&el").endsWith("Screen ID: 4");
            screen |= "screenview".equals(hit.get("&t")) && "Android: Highlights".equals(hit.get("&cd"));
            store |= "Android: Play Store".equals(hit.get("&ec")) && "Rate the app".equals(hit.get("&ea"));
        }
        assertTrue(click && screen && store);
    }
}
