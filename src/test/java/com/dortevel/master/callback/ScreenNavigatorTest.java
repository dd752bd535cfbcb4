package com.dortevel.master.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import catalog.ui.fragment.Screen_1_updated;

import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.base.ComponentHolder;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.fragment.screen.Screen_13;
import com.dortevel.master.fragment.screen.Screen_17;
import com.dortevel.master.fragment.screen.Screen_6;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.net.HttpTask;
import com.instappy.tcb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import host.AppHost;

import static com.dortevel.master.fragment.screen.ScreenTypesTest.open;
import static com.dortevel.master.fragment.screen.ScreenTypesTest.show;

@RunWith(RobolectricTestRunner.class)
public class ScreenNavigatorTest {

    /**
     * Started against the replacement server, the app shows its stored home screen after the
     * splash; a home component opens the favourites screen, which is built from its row although
     * it is no popup, and a query in the toolbar opens the search screen with the server's hits.
     */
    @Test
    public void screensBuiltFromRowsAndByTypeOpen() throws Exception {
        AppHost host = AppHost.start();
        MainActivity activity = host.activity;
        ScreenNavigator navigator = GlobalState.getInstance().screenNavigator;
        assertTrue(host.runUntil(() -> navigator.currentScreen instanceof Screen_6 && !navigator.currentScreen.componentList.isEmpty(), 20));

        for (ScreenComponent component : navigator.currentScreen.componentList)
            if (component.componentJsonObject.toString().contains("\"Favourites\""))
                navigator.onComponentClick(component);
        assertTrue(host.runUntil(() -> navigator.currentScreen instanceof Screen_13, 20));

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(activity.toolbar.getMenu().findItem(R.id.search));
        searchView.setQuery("event", true);
        assertTrue(host.runUntil(() -> navigator.currentScreen instanceof Screen_17 && !navigator.currentScreen.componentList.isEmpty(), 20));
        assertFalse(activity.isFinishing());
    }

    /**
     * A component linked to the catalogue hands over to the shop; one linked to a screen the app
     * doesn't hold tells that it is not supported.
     */
    @Test
    public void componentsHandOverToTheShopOrTellOfUnknownScreens() throws Exception {
        AppHost host = AppHost.start();
        open(host, "Shop");
        assertTrue(host.state().currentFragment instanceof Screen_1_updated);
        assertTrue(host.runUntil(() -> host.texts().contains("Shop by category"), 10));
        host.back();
        host.openDrawer();
        host.tap("Links");
        open(host, "Link 2");
        assertEquals("Links", host.title());
        assertEquals("This screen is not supported in current version. Please update your app.", dialogMessage());
    }

    /**
     * Scrolling to the end of a list loads its next page; offline, the retry banner shows
     * instead, and the page loads when the network comes back.
     */
    @Test
    public void pagesLoadOnScrollAndWhenTheNetworkReturns() throws Exception {
        AppHost host = AppHost.start();
        host.openDrawer();
        host.tap("Links");
        host.setOnline(false);
        for (int i = 0; i < 10 && !host.state().titleView.isShown(); i++)
            host.scroll();
        assertTrue(host.state().titleView.isShown());
        assertEquals(10, host.state().screenNavigator.currentScreen.componentList.size());
        host.setOnline(true);
        assertFalse(host.state().titleView.isShown());
        show(host, "Link 5");

        host.back();
        show(host, "Shop");
        assertEquals(16, host.state().screenNavigator.currentScreen.componentList.size());
    }

    /**
     * The dirty check on a later start finds a screen changed on the server (its time stamp
     * differs from the stored copy's), and opening that screen loads it again.
     */
    @Test
    public void changedScreensLoadAgainAfterTheDirtyCheck() throws Exception {
        AppHost.start();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("contents.db").getPath(), null, 0);
        db.execSQL("UPDATE table_screen SET time_stamp = ? WHERE screen_id = 10", new Object[] {"2023-12-01 00:00:00"});
        db.execSQL("DELETE FROM table_component WHERE screen_id = 10 AND position = 1");
        db.close();

        AppHost host = AppHost.start();
        host.openDrawer();
        host.tap("Links");
        assertTrue(host.texts().toString(), host.texts().contains("Call us"));
    }

    /**
     * A request the server refuses shows its message; one that fails on the way shows the retry
     * banner over the screen it was for.
     */
    @Test
    public void failedRequestsAreReported() throws Exception {
        AppHost host = AppHost.start();
        host.state().requestManager.requestScreen(99, 0, true, false);
        host.settle();
        assertEquals("No screen 99 in this app.", dialogMessage());

        ComponentHolder holder = new ComponentHolder();
        holder.text = "screen_data";
        holder.type = host.state().screenNavigator.currentScreen.screenId;
        new HttpTask(new ArrayList<Pair>(), AppHost.serverUrl() + "missing.php/screen", holder, (byte) 2).start();
        assertTrue(host.runUntil(() -> host.state().titleView.isShown(), 10));
    }

    /** The message of the dialog on top, which must be showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
