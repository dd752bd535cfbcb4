package com.dortevel.master.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;

import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.fragment.screen.Screen_13;
import com.dortevel.master.fragment.screen.Screen_17;
import com.dortevel.master.fragment.screen.Screen_6;
import com.dortevel.master.global.GlobalState;
import com.facebook.soloader.SoLoader;
import com.instappy.tcb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenNavigatorTest {

    /**
     * Started against the replacement server, the app shows its stored home screen after the
     * splash; a home component opens the favourites screen, which is built from its row although
     * it is no popup, and a query in the toolbar opens the search screen with the server's hits.
     */
    @Test
    public void screensBuiltFromRowsAndByTypeOpen() throws Exception {
        // What a phone has and Robolectric lacks: the native-loader test mode and an ANDROID_ID.
        SoLoader.setInTestMode();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppServer server = AppServer.start(0, Paths.get("stubs/server/data"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("baseUrl", server.baseUrl());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            ScreenNavigator navigator = GlobalState.getInstance().bookmarkManager;
            assertTrue(runUntil(() -> navigator.currentScreen instanceof Screen_6 && !navigator.currentScreen.componentList.isEmpty()));

            for (ScreenComponent component : navigator.currentScreen.componentList)
                if (component.componentJsonObject.toString().contains("\"Favourites\""))
                    navigator.onComponentClick(component);
            assertTrue(runUntil(() -> navigator.currentScreen instanceof Screen_13));

            SearchView searchView = (SearchView) MenuItemCompat.getActionView(activity.toolbar.getMenu().findItem(R.id.search));
            searchView.setQuery("event", true);
            assertTrue(runUntil(() -> navigator.currentScreen instanceof Screen_17 && !navigator.currentScreen.componentList.isEmpty()));
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper and the app's request threads run until the condition holds, 20 s at most. */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
