/*
 * Exercises the app's components end to end. Each test starts the app with AppHost and reaches a
 * screen by tapping its name or through open. It then acts on rows, forms, lists, articles or
 * calendar tiles. Finally it checks what followed: started intents, toasts, dialogs, content
 * resolver inserts or the form data the server received. The static helpers are shared with other
 * tests: open jumps to a screen by id, view finds a shown widget by the component JSON its tagged
 * ancestor carries, and started takes the next intent Robolectric recorded.
 */
package com.dortevel.master.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dortevel.master.activity.ImageZoomActivity;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import host.AppHost;

/** The component jobs, each run from the start against the replacement server (a tall screen shows whole screens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ComponentJobsTest {

    /** Opens a screen as a component linking to it does. */
    public static void open(AppHost host, int screenId) throws InterruptedException {
        // Navigates forward from whichever screen is current and passes that screen's id as the
        // origin. settle then waits until the title and texts stop changing, so the new screen is
        // fully shown.
        GlobalState.getInstance().screenNavigator.navigateToScreen(screenId, NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(),
                false, GlobalState.getInstance().screenNavigator.currentScreen.screenId, 0, true, "", null, true);
        host.settle();
    }

    /** The shown view of the given type inside the component whose JSON holds the text. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(AppHost host, Class<T> type, String json) {
        List<View> views = new ArrayList<>();
        // Collects only shown views of the type, depth first from the decor view, so candidates
        // come in layout order and the first one that qualifies is returned.
        collect(host.activity.getWindow().getDecorView(), type, views);
        for (View view : views) {
            // Walks up to the nearest ancestor tagged with a ScreenComponent that has JSON, and
            // only that one is tested. The break stops an enclosing component whose JSON also
            // holds the text from matching a view that sits inside a nested one.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getTag() instanceof ScreenComponent && ((ScreenComponent) v.getTag()).componentJsonObject != null) {
                    // A substring test on the JSON text, so the key can be any value in it, such
                    // as a label or a file name.
                    if (((ScreenComponent) v.getTag()).componentJsonObject.toString().contains(json))
                        return (T) view;
                    break;
                }
            }
        }
        // Null when no shown view of the type lies inside a component whose JSON holds the text.
        return null;
    }

    /**
     * Children of a hidden group are still visited, but they cannot pass isShown, which checks
     * every ancestor's visibility.
     */
    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view) && view.isShown())
            into.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, into);
    }

    public static Intent started(AppHost host) {
        // Removes and returns the next intent the activity started, so successive calls see the
        // intents in order; null when none is left.
        return shadowOf(host.activity).getNextStartedActivity();
    }

    /** The rows of the Links screen call, share, like, mail, open a link, zoom and navigate. */
    @Test
    public void linkRowsRunTheirTapActions() throws Exception {
        AppHost host = AppHost.start();
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Share";
        // Registers one app that handles image shares, so the share dialog below has an entry at
        // position 0 and the chosen package can be checked.
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), chat);
        host.openDrawer();
        host.tap("Links");

        host.tap("Call us");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        Intent dial = started(host);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919800000000", dial.getDataString());

        host.tap("Share this app");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        host.settle();
        Intent send = started(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.chat", send.getPackage());
        assertEquals("Try this app\n" + AppHost.serverUrl() + "files/about.html", send.getStringExtra(Intent.EXTRA_TEXT));
        // The attached image is passed as a media-store content URI.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        host.tap("Like this row");
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        host.tap("Write to us");
        // The mail row also wraps its intent; the scheme-specific part of its data is the bare
        // address.
        assertEquals("hello@example.com", ((Intent) started(host).getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        host.tap("Visit the web site");
        assertEquals(AppHost.serverUrl() + "files/about.html", started(host).getDataString());
        host.tap("\ue906");
        Intent zoom = started(host);
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(AppHost.serverUrl() + "files/photo.png", zoom.getStringExtra("URL"));
        host.tap("Open the about page");
        // A row linking to another screen navigates within the activity, so the toolbar title
        // changes rather than a new activity starting.
        assertEquals("About", host.title());
    }

    /**
     * The form checks its fields in order, shows the first fault under its field, and once all
     * pass posts every field's label and value to the server, which thanks the user.
     */
    @Test
    public void formShowsItsFaultsThenPostsTheFields() throws Exception {
        AppHost host = AppHost.start();
        open(host, 16);
        // With every field empty, only the first field's fault is expected to appear among the
        // texts.
        assertTrue(host.tap("Submit"));
        assertTrue(host.texts().contains("Your name is mandatory"));
        // Fields are found by hint or current text; "1" matches neither, so it picks the first
        // shown edit text by position.
        host.type("1", "Asha");
        host.type("you@example.com", "asha-at-example");
        host.type("10 digits", "9800000000");
        host.tap("Submit");
        assertTrue(host.texts().contains("InvalidEmail"));
        host.type("asha-at-example", "asha@example.com");
        host.tap("Submit");
        assertTrue(host.texts().contains("Please select one of the above option."));
        // The Spinner is found through its component's JSON, and selecting index 1 gives the value
        // posted as M below.
        view(host, Spinner.class, "Choose a size").setSelection(1);
        host.tap("Shoes");
        host.tap("Female");
        // Tapping Female twice leaves it checked, because a radio button does not toggle off.
        host.tap("Female");
        assertTrue(view(host, RadioButton.class, "Female").isChecked());
        host.tap("Submit");
        assertTrue(host.texts().contains("Date of birth is mandatory"));
        host.tap("\ue348");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2001, 4, 9 is the ninth of May 2001. It is posted
        // below in day-month-year form as 09-05-2001.
        date.updateDate(2001, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        host.tap("Submit");

        assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
        List<java.util.Map<String, String>> posts = AppHost.server().formPosts;
        // The last post carries a form_data parameter that holds JSON; inside it, a form_data
        // object maps each field's label to its value.
        JSONObject form = new JSONObject(posts.get(posts.size() - 1).get("form_data")).getJSONObject("form_data");
        assertEquals("Asha", form.getString("Your name"));
        assertEquals("asha@example.com", form.getString("Email"));
        assertEquals("M", form.getString("Size"));
        // Checkbox answers are posted as a JSON array of the ticked labels.
        assertEquals("[\"Shoes\"]", form.getJSONArray("Interests").toString());
        assertEquals("09-05-2001", form.getString("Date of birth"));
    }

    /** Rich text shows its HTML styled, and the web component loads its HTML with the app's style sheet. */
    @Test
    public void articlesShowRichTextAndWebContent() throws Exception {
        AppHost host = AppHost.start();
        host.tap("Articles");
        // The rich text view is found by a fragment of its component JSON, and its text is a
        // Spanned built from the HTML.
        Spanned rich = (Spanned) view(host, FWHtmlTextView.class, "Text with").getText();
        StyleSpan bold = rich.getSpans(0, rich.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The first StyleSpan must be bold and must cover exactly the word bold.
        assertEquals("bold", rich.subSequence(rich.getSpanStart(bold), rich.getSpanEnd(bold)).toString());
        // The web view's last loadDataWithBaseURL call is read back from its shadow. The page must
        // link style.css by its relative name and carry the heading.
        String page = shadowOf(view(host, WebView.class, "Web content")).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("href=\"style.css\"") && page.contains("<h4>Web content</h4>"));
    }

    /** Nested lists show their items, and the banner turns to its next page by itself. */
    @Test
    public void nestedListsShowTheirItems() throws Exception {
        AppHost host = AppHost.start();
        host.tap("Highlights");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Top", "Loved", "Call")));
        host.back();
        host.tap("Media");
        ViewPager banner = view(host, FWAutoScrollViewPager.class, "header.png");
        // The banner, found by its image's file name, holds two pages and starts on the first.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        // No tap is made here. Stepping the clock for up to six seconds (60 steps of 100 ms) must
        // move the banner to page 1 on its own.
        host.runUntil(() -> banner.getCurrentItem() == 1, 6);
        assertEquals(1, banner.getCurrentItem());
    }

    /** A calendar event is added to the device's calendar, and is then marked as added. */
    @Test
    public void calendarEventIsAddedToTheDeviceCalendar() throws Exception {
        AppHost host = AppHost.start();
        host.tap("Calendar");
        // The calendar screen fills in only after a load, so the test steps for up to ten seconds
        // until the button's label shows.
        assertTrue(host.runUntil(() -> host.texts().contains("Add to calendar"), 10));
        // The button is looked for in the group nearest the text Monthly meetup, since several
        // events can each show the same label.
        assertTrue(host.tap("Add to calendar", "Monthly meetup"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(host.activity.getString(com.instappy.tcb.R.string.event_added)));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(host.activity.getContentResolver()).getInsertStatements();
        // The newest insert is the event, and its URI must be the calendar's events table.
        ContentValues event = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        // The toast starts with the inserted title and ends with the event-added string, which
        // ties both to the same event.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(event.getAsString(CalendarContract.Events.TITLE)));
        assertEquals("+P1H", event.getAsString(CalendarContract.Events.DURATION));
        // The tapped event's stored row is marked as added, so it reads as added when the month is shown again.
        ContentStore store = new ContentStore(host.activity);
        store.open();
        // Reads the stored events for the current month, keyed in MM-yyyy form, through a fresh
        // ContentStore opened on the same activity.
        Cursor rows = store.getEventsByMonth(new SimpleDateFormat("MM-yyyy", Locale.ENGLISH).format(new Date()));
        List<String> kinds = new ArrayList<>();
        while (rows.moveToNext()) kinds.add(rows.getString(7));
        assertTrue(kinds.toString(), kinds.contains("added"));
        store.close();
    }

    /** Offline, a stale screen's date tile shows today's date instead of the server's. */
    @Test
    public void dateTileShowsTodayOffline() throws Exception {
        AppHost host = AppHost.start();
        // Going offline before opening News makes the screen show its stored data. The tile then
        // shows today's day of the month, formatted with d, so single digits have no leading zero.
        host.setOnline(false);
        host.tap("News");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("d", Locale.ENGLISH).format(new Date())));
        // 05 is the server's value, and it must not show.
        assertFalse(texts.contains("05"));
    }
}
