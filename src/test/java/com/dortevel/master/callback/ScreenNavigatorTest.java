package com.dortevel.master.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;

import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.fragment.screen.Screen_13;
import com.dortevel.master.fragment.screen.Screen_17;
import com.dortevel.master.fragment.screen.Screen_6;
import com.dortevel.master.global.GlobalState;
import com.instappy.tcb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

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
        ScreenNavigator navigator = GlobalState.getInstance().bookmarkManager;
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
}
