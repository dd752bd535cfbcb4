package com.dortevel.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The boot: the splash registers the device and downloads the app from the server, the home
     * screen shows the server's components, the drawer opens a second screen and back returns home.
     */
    @Test
    public void bootsToTheServersHomeScreen() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(host.state().database.isAppDataReady());
        assertEquals("Home", host.title());
        assertTrue(host.texts().contains("Events of the month"));

        host.openDrawer();
        assertTrue(host.tap("Links"));
        assertEquals("Links", host.title());
        assertTrue(host.texts().toString(), host.texts().contains("Call us"));

        host.back();
        assertEquals("Home", host.title());
        assertFalse(host.activity.isFinishing());
    }
}
