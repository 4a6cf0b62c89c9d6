/*
 * Starts the local store server and sets the network state and ANDROID_ID. It then hands the
 * messaging service a token, launches MainActivity, and prints the dialog title or the loaded
 * page, plus what the server recorded for that id. The static helpers are shared with the other
 * tests, so all of them talk to one server.
 */
package com.belsalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsalio.apiservice.RetrofitClient;
import com.belsalio.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import server.StoreServer;

/** The app's start under Robolectric, playing the phone's part; the plain test run skips it. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static StoreServer server;

    @Test
    public void start() throws Exception {
        server();
        // The "connected" system property, true by default, picks the network state; the id given
        // here is the key looked up at the end.
        setUp(Boolean.parseBoolean(System.getProperty("connected", "true")), "3f9a1c27d04be865");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("start-token");

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen shows " + (dialog == null ? "page: " + pageOf(activity) : "dialog: "
                + ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText()));
        System.out.println("Store server holds for this device: " + server.devices.get("3f9a1c27d04be865"));
    }

    /** Starts the store server's stand-in once and points RetrofitClient at it. */
    static StoreServer server() throws Exception {
        if (server == null) {
            server = new StoreServer(System.getProperty("stores", "stubs/stores.json"));
            // RetrofitClient keeps the first base URL it is given, so this only takes effect if no
            // client was built earlier. The static field then makes later tests reuse this server
            // and URL.
            RetrofitClient.getClient(server.url());
        }
        return server;
    }

    /** Named WIFI and MOBILE networks, connected or not, and the device's ANDROID_ID. */
    static void setUp(boolean connected, String androidId) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Arguments are no detailed state, the type, subtype 0, available, and a connected or
            // disconnected state. newInstance sets no type name, hence the reflective write below,
            // so that getTypeName() gives WIFI or MOBILE.
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(manager).setNetworkInfo(type, info);
        }
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** Runs the main looper until the WebView has loaded a page, for five seconds at most. */
    static String pageOf(Activity activity) throws InterruptedException {
        WebView webView = activity.findViewById(R.id.webView);
        // Up to 500 rounds of 10 ms. The sleep gives the IO thread time, and idling the main
        // looper runs the posted loadUrl; the result is null if no page has loaded by then.
        for (int i = 0; i < 500 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }
}
