package com.dortevel.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dortevel.master.fragment.screen.Login_Fragment;
import com.dortevel.master.fragment.screen.Screen_App_Invalid;
import com.instappy.tcb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;

import static com.dortevel.master.callback.ScreenNavigatorTest.dialogMessage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The boot: the splash registers the device and downloads the app from the server, the home
     * screen shows the server's components, the drawer shows its header above its rows and opens a
     * second screen, which hides home, and back returns home.
     */
    @Test
    public void bootsToTheServersHomeScreen() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(host.state().database.isAppDataReady());
        assertFalse(host.state().database.getAuthToken().isEmpty());
        assertEquals("Home", host.title());
        assertTrue(host.texts().contains("Events of the month"));

        host.openDrawer();
        View header = host.activity.navigationView.getHeaderView(0);
        int[] headerAt = new int[2], rowsAt = new int[2];
        header.getLocationOnScreen(headerAt);
        host.activity.findViewById(R.id.nav_list_layout).getLocationOnScreen(rowsAt);
        assertTrue(header.isShown() && header.getHeight() > 0 && headerAt[1] + header.getHeight() <= rowsAt[1]);
        assertTrue(host.tap("Links"));
        assertEquals("Links", host.title());
        assertTrue(host.texts().toString(), host.texts().contains("Call us"));
        assertEquals(PixelFormat.OPAQUE, host.state().screenNavigator.currentScreen.getView().getBackground().getOpacity());

        host.back();
        assertEquals("Home", host.title());
        assertFalse(host.activity.isFinishing());
    }

    /**
     * An app the server doesn't host shows only the invalid-app screen; its request button tells
     * that the publisher was asked and closes the app.
     */
    @Test
    public void unknownAppShowsTheInvalidAppScreen() throws Exception {
        AppHost host = AppHost.launch(new Intent().putExtra("appId", "404"));
        assertTrue(host.runUntil(() -> host.activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof Screen_App_Invalid, 20));
        host.settle();
        assertTrue(host.tap("Request"));
        assertEquals("Your request has been sent to the publisher. Thank you for using our app", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        host.settle();
        assertTrue(host.activity.isFinishing());
    }

    /** An app with its login on asks for one before its first screen; signing up opens it. */
    @Test
    public void loginGateOpensTheAppAfterSignUp() throws Exception {
        AppHost host = AppHost.launch(new Intent().putExtra("appId", "2"));
        assertTrue(host.runUntil(() -> host.state().currentFragment instanceof Login_Fragment, 20));
        host.settle();
        host.type("Full name", "Framework Tester");
        host.type("Email", "fw-login@example.com");
        host.type("Password", "secret1");
        host.tap("Sign up");
        assertTrue(host.runUntil(() -> "Home".equals(host.title()), 20));
        assertTrue(host.state().database.isAppDataReady());
    }

    /** Started again after the rating prompt's days have passed, the app asks for a rating. */
    @Test
    public void laterStartAsksForARating() throws Exception {
        AppHost.start().state().database.setRatingPromptTime(System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000);
        AppHost host = AppHost.start();
        assertEquals("If you enjoy using this app, please take a moment to rate it.", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + host.activity.getPackageName(), store.getDataString());
        assertTrue(host.state().database.isAppRated());
    }
}
