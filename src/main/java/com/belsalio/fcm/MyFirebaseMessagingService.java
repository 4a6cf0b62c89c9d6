/*
 * Handles Firebase Cloud Messaging callbacks. For an incoming message, the data map is read as
 * JSON. Its title, body, store_id and redirect_url feed sendNotification, which posts a
 * notification that opens MainActivity with the url as an extra. A refreshed registration token is
 * saved through SessionManager into default shared preferences.
 */
package com.belsalio.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belsalio.MainActivity;
import com.belsalio.R;
import com.belsalio.utility.SessionManager;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingServ";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.e(TAG, "onMessageReceived:5646464 " );
        try {
            // This first parse only logs the payload. Any failure is printed and processing
            // continues.
            JSONObject object = new JSONObject(message.getData());
            Log.e(TAG, "onMessageReceived:payload " +object );
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (message == null) {
            return;
        }

        JSONObject payload;
        try {
            // getString throws JSONException when a key is absent. That is caught below, so a
            // message missing any of title, body, redirect_url or store_id posts no notification.
            payload = new JSONObject(message.getData());
            Log.e(TAG, "onMessageReceived:payload " +payload );
            Log.e(TAG, "onMessageReceived:payload 132131--" +payload.getString("title") );
            Log.e(TAG, "onMessageReceived:payload 132131--" +payload.getString("body") );
            Log.e(TAG, "onMessageReceived:payload 132131--" +payload.getString("redirect_url") );
            String title = payload.getString("title");
            String body = payload.getString("body");
            String storeId = payload.getString("store_id");
            String url = payload.getString("redirect_url");

            sendNotification(storeId, title, body, url);
        } catch (Exception e) {
            Log.e(TAG, "onMessageReceived: exception" + e.getMessage());
        }
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken: received");
        SessionManager.getInstance(this).setToken(token);
    }


    private void sendNotification(String storeId, String title, String body, String url) throws JSONException {
        // CLEAR_TOP means that if MainActivity is already in the task, the activities above it are
        // finished and the intent goes to that instance.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random request code gives each notification its own PendingIntent and url;
        // FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, PendingIntent.FLAG_ONE_SHOT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The builder and the Oreo channel below both use this id, so notifications land in the
        // channel created here.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.anatolia_cafe_turkish)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setLargeIcon(icon)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A random id keeps each notification separate instead of replacing the previous one. Two
        // equal draws would overwrite each other.
        notificationManager.notify(new Random().nextInt() /* ID of notification */, notificationBuilder.build());
    }

}
