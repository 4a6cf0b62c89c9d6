/*
 * Checks, against AppStart's shared store server, the offline dialog, the registration and page
 * when online, the version lookup by store id, and StorePojo's Parcel round trip. Each activity
 * test gives setUp its own device id, so its entry in server.devices can't be one another test
 * wrote.
 */
package com.belsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belsalio.Model.StorePojo;
import com.belsalio.apiservice.BaseApiService;
import com.belsalio.apiservice.UtilsApi;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void offlineShowsDialogThatCloses() throws Exception {
        StoreServer server = AppStart.server();
        AppStart.setUp(false, "device-a");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("No internet Connection", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the click's dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Offline, onCreate returns before any request, so pageOf waits its full five seconds and
        // gives null.
        assertNull(AppStart.pageOf(activity));
        assertNull(server.devices.get("device-a"));
    }

    @Test
    public void onlineRegistersDeviceAndShowsFirstStore() throws Exception {
        StoreServer server = AppStart.server();
        AppStart.setUp(true, "device-b");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // MainActivity shows the first store, so this is the URL of the first entry in the stores
        // file.
        assertEquals("https://anatolia.storefront.example/", AppStart.pageOf(activity));
        Map<String, String> device = server.devices.get("device-b");
        assertEquals("1", device.get("storeId"));
        // No token was delivered in this test, so an empty one is expected.
        assertEquals("", device.get("token"));
        assertEquals("android", device.get("device_type"));
    }

    @Test
    public void appVersionGivesStoreVersionCode() throws Exception {
        AppStart.server();
        BaseApiService api = UtilsApi.getAPIService();
        assertEquals(3, (int) api.appVersion("2").blockingFirst().versionCode);
        // Store id 99 matches no store, so the server's reply keeps status 0 and carries no
        // version_code.
        assertEquals(0, (int) api.appVersion("99").blockingFirst().status);
    }

    @Test
    public void storePojoParcelKeepsStatusAndNull() {
        // Gson's lenient parsing accepts the single quotes. "{}" leaves status null, so the round
        // trip is checked for both a number and null.
        for (String json : new String[]{"{'status':1}", "{}"}) {
            StorePojo pojo = new Gson().fromJson(json, StorePojo.class);
            Parcel parcel = Parcel.obtain();
            pojo.writeToParcel(parcel, 0);
            // Rewinds the parcel so createFromParcel reads what was just written from its start.
            parcel.setDataPosition(0);
            assertEquals(pojo.status, StorePojo.CREATOR.createFromParcel(parcel).status);
        }
    }
}
