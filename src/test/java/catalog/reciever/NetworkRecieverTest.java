/*
 * Drives the app's connectivity receiver with a real connectivity broadcast and Robolectric's
 * shadow ConnectivityManager. network() installs the state of one network type before each
 * broadcast, and idling the main looper after it lets the receiver run before the static Utility
 * flags are read. With mobile and Wi-Fi both down the connection flag is false; once Wi-Fi is up,
 * the connection and high-speed flags are both true.
 */
package catalog.reciever;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import catalog.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkRecieverTest {

    /** The system's connectivity broadcast reaches the receiver, which marks the connection lost or back (Wi-Fi: fast). */
    @Test
    public void connectivityBroadcastSetsTheConnectionFlags() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network(connectivity, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        network(connectivity, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers the broadcast through the main looper, so the receiver has run only
        // after this idle.
        ShadowLooper.idleMainLooper();
        assertFalse(Utility.InternetConnection);

        // Mobile stays disconnected, so Wi-Fi alone turns both flags on.
        network(connectivity, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(Utility.InternetConnection);
        assertTrue(Utility.InternetHighSpeed);
    }

    /**
     * Sets the shadow's info for one type, with subtype 0 and available true; a later call for the
     * same type replaces it, as the second Wi-Fi call does.
     */
    private static void network(ConnectivityManager connectivity, int type, NetworkInfo.State state) {
        // Only CONNECTED maps to the CONNECTED detail; any other state becomes DISCONNECTED.
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
    }
}
