/*
 * Checks FCM handling: a new token must reach the server on the next start of MainActivity. A data
 * message must post a notification whose tap opens its redirect URL, or post nothing if it has no
 * redirect URL. Messages go straight to onMessageReceived, and posted notifications are read from
 * the shadow NotificationManager.
 */
package com.belsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.belsalio.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    private List<Notification> notificationsFor(String missingKey) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Sale");
        data.put("body", "Half price");
        data.put("store_id", "1");
        // The key name goes into the URL so each call's redirect differs; keys such as "old" or
        // "sale" aren't in the map, so the remove drops nothing.
        data.put("redirect_url", "https://example.org/" + missingKey);
        data.remove(missingKey);
        service.onMessageReceived(new RemoteMessage(data));
        // Holds every notification this manager has posted so far, not only the newest.
        return shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void newTokenIsSentOnNextStartAndReplacesEarlier() throws Exception {
        StoreServer server = AppStart.server();
        AppStart.setUp(true, "device-d");
        for (String token : new String[]{"token-1", "token-2"}) {
            service.onNewToken(token);
            // The page loads only after sendDeviceToken answers, so once pageOf returns the server
            // holds this round's registration.
            AppStart.pageOf(Robolectric.buildActivity(MainActivity.class).setup().get());
            // The server overwrites by device_id, so the second round shows token-2 replaced
            // token-1.
            assertEquals(token, server.devices.get("device-d").get("token"));
        }
    }

    @Test
    public void messagePostsNotificationThatOpensRedirectUrl() throws Exception {
        AppStart.server();
        AppStart.setUp(true, "device-e");
        Notification earlier = notificationsFor("old").get(0);
        List<Notification> posted = notificationsFor("sale");
        // Leaves only what the "sale" message posted.
        posted.remove(earlier);
        Notification notification = posted.get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(service.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(R.drawable.anatolia_cafe_turkish, notification.getSmallIcon().getResId());

        // Robolectric records the activity start instead of running it, so the activity below is
        // built from that recorded intent.
        notification.contentIntent.send();
        Intent started = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.org/sale", AppStart.pageOf(Robolectric.buildActivity(MainActivity.class, started).setup().get()));
    }

    @Test
    public void messageWithoutRedirectUrlPostsNothing() {
        assertTrue(notificationsFor("redirect_url").isEmpty());
    }
}
