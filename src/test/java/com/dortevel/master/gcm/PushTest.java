/*
 * Tests push handling against the test server. The first start registers the device's push token,
 * and a pushed payload becomes a notification. That notification's tap intent relaunches the app
 * onto the screen the payload names. Notifications are read back through Robolectric's
 * NotificationManager shadow.
 */
package com.dortevel.master.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dortevel.master.global.GlobalState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** On the first start the device's push token is kept and sent to the server. */
    @Test
    public void firstStartSendsThePushToken() throws Exception {
        AppHost host = AppHost.start();
        String device = GlobalState.getInstance().deviceId;
        // Polls until the server holds a token for this device; any exception from the server
        // lookup counts as not yet, so polling goes on.
        assertTrue(host.runUntil(() -> {
            try {
                return AppHost.server().pushTokens.containsKey(device);
            } catch (Exception e) {
                return false;
            }
        }, 10));
        assertFalse(AppHost.server().pushTokens.get(device).isEmpty());
        assertTrue(GlobalState.getInstance().database.isPushRegistered());
    }

    /** A pushed message shows a notification whose tap opens the screen it names, even after a later push. */
    @Test
    public void pushedMessageOpensItsScreen() throws Exception {
        AppHost host = AppHost.start();
        Bundle data = new Bundle();
        // The payload is a JSON string under the message key; its action_data names the screen
        // that the tap opens.
        data.putString("message", "{\"heading\":\"Sale\",\"message\":\"Today only\",\"layoutType\":\"0\",\"action_tag\":\"1\",\"action_data\":\"10\",\"imageUrl\":\"\"}");
        host.push(data);
        // The notification text joins heading and message as "Sale: Today only", and the first
        // push adds only this one.
        assertEquals(Collections.singletonList("Sale: Today only"), host.newNotifications());
        data.putString("message", "{\"heading\":\"News\",\"message\":\"About us\",\"layoutType\":\"0\",\"action_tag\":\"1\",\"action_data\":\"3\",\"imageUrl\":\"\"}");
        host.push(data);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification sale = shown.get(0);
        // Two notifications are shown, so the Sale one is picked by its title rather than by
        // position; the first one stays the fallback.
        for (Notification n : shown)
            if ("Sale".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                sale = n;
        Intent tap = shadowOf(sale.contentIntent).getSavedIntent();
        // The saved content intent starts the app again and must land on Links, even though a
        // later push named another screen.
        AppHost opened = AppHost.launch(tap);
        assertTrue(opened.runUntil(() -> "Links".equals(opened.title()), 20));
        opened.settle();
        assertTrue(opened.texts().contains("Call us"));
    }
}
