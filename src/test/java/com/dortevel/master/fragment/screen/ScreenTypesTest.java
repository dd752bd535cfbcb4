package com.dortevel.master.fragment.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.instappy.tcb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import host.AppHost;

/** Each screen type, opened as a user opens it, shows what its server data holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScreenTypesTest {

    /** Scrolls the top screen down until the text shows. */
    public static void show(AppHost host, String text) throws InterruptedException {
        for (int i = 0; i < 20 && !host.texts().contains(text); i++)
            host.scroll();
        assertTrue(host.texts().toString(), host.texts().contains(text));
    }

    /** Scrolls the top screen down until the text shows, then taps it. */
    public static void open(AppHost host, String text) throws InterruptedException {
        show(host, text);
        assertTrue(text, host.tap(text));
    }

    /** A home component opens its screen, of the type its row names, showing its components. */
    static void openEach(AppHost host, String[][] screens) throws InterruptedException {
        for (String[] screen : screens) {
            open(host, screen[0]);
            assertEquals(screen[0], host.title());
            assertEquals(screen[1], host.state().screenNavigator.currentScreen.getClass().getSimpleName());
            assertTrue(host.texts().toString(), host.texts().contains(screen[2]));
            host.back();
        }
    }

    /** The list screens: heading bar with icon strip (5), card lists (7, 9), plain list (8). */
    @Test
    public void listScreensShowTheirComponents() throws Exception {
        openEach(AppHost.start(), new String[][] {{"Highlights", "Screen_5", "Top"}, {"Media", "Screen_7", "Listen"},
                {"Articles", "Screen_8", "Rich text"}, {"News", "Screen_9", "Opening day"}});
    }

    /** Opened offline, the icon-strip screen updates when the network returns, and its heading bar still opens its first component's screen. */
    @Test
    public void headingBarStillOpensItsLinkAfterTheNetworkReturns() throws Exception {
        AppHost host = AppHost.start();
        host.setOnline(false);
        open(host, "Highlights");
        host.setOnline(true);
        assertTrue(host.tap("Highlights"));
        assertEquals("News", host.title());
    }

    /**
     * The parallax tabs (10), the two-column grid (11), the divider list (999) and the staggered
     * grid (1), which a row of the links screen opens.
     */
    @Test
    public void gridAndTabScreensShowTheirComponents() throws Exception {
        AppHost host = AppHost.start();
        openEach(host, new String[][] {{"Gallery", "Screen_10", "Tab 2"}, {"Grid", "Screen_11", "Cell 2"}, {"More", "Screen_999", "Find us"}});
        host.openDrawer();
        host.tap("Links");
        open(host, "Link 1");
        assertEquals("Stories", host.title());
        assertEquals("Screen_1", host.state().screenNavigator.currentScreen.getClass().getSimpleName());
        assertTrue(host.texts().toString(), host.texts().contains("Story 1"));
    }

    /** The calendar shows the month's events that it fetches from the server. */
    @Test
    public void calendarShowsTheMonthsEvents() throws Exception {
        AppHost host = AppHost.start();
        host.openDrawer();
        host.tap("Calendar");
        assertTrue(host.texts().contains("Month View"));
        for (int i = 0; i < 5 && !host.texts().contains("Sale day"); i++)
            host.scroll();
        assertTrue(host.texts().toString(), host.texts().contains("Monthly meetup") && host.texts().contains("Sale day"));

        // In the year view, a finger that goes down on a month's days and moves stays in the year
        // (the list scrolls); one lifted there opens that month.
        host.select("Year View");
        View days = host.activity.findViewById(R.id.month_day_list);
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        host.settle();
        assertTrue(host.texts().contains("Year View"));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 10, 10, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 10, 0));
        host.settle();
        assertTrue(host.texts().contains("Month View"));

        // The month's events may come before a new month grid is first drawn.
        Screen_2 calendar = (Screen_2) host.state().screenNavigator.currentScreen;
        calendar.changeViewBySpinner(1);
        calendar.getChildFragmentManager().executePendingTransactions();
        calendar.updateView();
        host.settle();
        assertTrue(host.texts().contains("Monthly meetup"));
    }

    /** The web screen loads its page from the server; back leaves it. */
    @Test
    public void webScreenLoadsItsPage() throws Exception {
        AppHost host = AppHost.start();
        open(host, "About");
        Screen_4 web = (Screen_4) host.state().screenNavigator.currentScreen;
        assertEquals(AppHost.serverUrl() + "files/about.html", shadowOf(web.myWebView).getLastLoadedUrl());
        host.back();
        assertEquals("Home", host.title());
    }

    /** A liked row is listed on the favourites screen, which the drawer then offers. */
    @Test
    public void favouritesListTheLikedRows() throws Exception {
        AppHost host = AppHost.start();
        open(host, "Links");
        open(host, "Like this row");
        host.openDrawer();
        assertTrue(host.tap("Favourites"));
        assertEquals("Favourites", host.title());
        assertTrue(host.texts().toString(), host.texts().contains("Like this row"));
        assertFalse(host.texts().contains("Call us"));
    }

    /**
     * Contact us shows the phone of its screen and sends the message; feedback and report
     * misconduct send theirs. Each goes back after the server took it.
     */
    @Test
    public void mergeScreensSendTheirMessages() throws Exception {
        AppHost host = AppHost.start();
        host.openDrawer();
        host.tap("Contact Us");
        assertTrue(host.runUntil(() -> host.texts().toString().contains("+91 98000 00000"), 10));
        host.type("Full name", "Framework Tester");
        host.type("Email", "fw-contact@example.com");
        host.type("Phone", "9800000001");
        host.type("Message", "Hello there");
        host.tap("Send");
        assertEquals("Home", host.title());
        Map<String, String> sent = AppHost.server().messages().get(AppHost.server().messages().size() - 1);
        assertEquals("9800000001", sent.get("phone"));
        assertEquals("Hello there", sent.get("message"));

        host.openDrawer();
        host.tap("Feedback");
        assertEquals("Help & Feedback", host.title());
        host.type("Full name", "Framework Tester");
        host.type("Message", "Good app");
        host.tap("Send");
        assertEquals("Home", host.title());

        host.openDrawer();
        host.tap("Report Misconduct");
        host.type("Email", "fw-report@example.com");
        host.type("Message", "A bad post");
        host.tap("Send");
        assertEquals("Home", host.title());
        int size = AppHost.server().messages().size();
        assertEquals("feedback", AppHost.server().messages().get(size - 2).get("kind"));
        assertEquals("A bad post", AppHost.server().messages().get(size - 1).get("message"));
    }

    /** The form screen shows its fields and hides the toolbar's search, which back brings back. */
    @Test
    public void formScreenHidesTheSearch() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(host.activity.toolbar.getMenu().findItem(R.id.search).isVisible());
        open(host, "Sign up form");
        assertEquals("Sign up form", host.title());
        assertTrue(host.texts().contains("[you@example.com]"));
        assertFalse(host.activity.toolbar.getMenu().findItem(R.id.search).isVisible());
        host.back();
        assertTrue(host.activity.toolbar.getMenu().findItem(R.id.search).isVisible());
    }
}
