/*
 * Turns each incoming push message's data payload into a system notification. onMessageReceived
 * logs the message and passes it to addNotification. addNotification reads an optional "title" and
 * a "detail" field that holds JSON text, takes the "task" object inside it, and writes one "key:
 * value" line per field as the notification text. Tapping the notification opens LoginActivity.
 * Each notification is posted under a random id from 1 to 50, so a new message can replace an
 * earlier one that drew the same id.
 */
package com.RaldaVex.suticrm.firebasepushnotif;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.RaldaVex.suticrm.LoginActivity;
import com.RaldaVex.suticrm.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.v(TAG, "From: " + remoteMessage.getFrom());
        Log.v(TAG, "Notification Message Body: " + remoteMessage.getData());
        // A JSONException thrown while building the notification ends the work before notify, so a
        // malformed payload only prints a stack trace.
        try {
            Log.d("Msg", "Message received [" + remoteMessage + "]");
            addNotification(remoteMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void addNotification(RemoteMessage remoteMessage) throws JSONException {

        // The data payload is a map of strings, so "detail" arrives as JSON text and needs the
        // second parse below.
        JSONObject finalMessageData = new JSONObject(remoteMessage.getData());

        String title = "";
        JSONObject detail = new JSONObject();
        JSONObject detailObj;

        if (!finalMessageData.isNull("title"))
            title = finalMessageData.getString("title");

        String detailJson = "";

        if (!finalMessageData.isNull("detail"))
            detailJson = finalMessageData.getString("detail");


        // "detail" must hold a JSON object; when it is absent the text stays empty, this parse
        // throws, and no notification is posted.
        detailObj = new JSONObject(detailJson);
        // Without a "task" object, detail stays an empty JSONObject, so the notification text ends
        // up empty.
        if (!detailObj.isNull("task")) {
            JSONObject firstNameJson = detailObj.getJSONObject("task");
            detail = firstNameJson;
        }


        // One "key: value" line per task field
        String text = "";
        Iterator<String> keys = detail.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            // Lines are joined with newlines, so task fields "name" and "due" yield two lines such
            // as "name: Call" and "due: Mon".
            String value = detail.getString(key);
            if (!text.isEmpty()) {
                text = text + "\n" + key + ": " + value;
            } else {
                text = key + ": " + value;
            }
        }

        String message = text;

        Log.v(TAG, "Title: " + title);

        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                R.drawable.app_icon);

        int uniqueId;

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(getBaseContext());
        // Check the OS version in order to support the lower versions
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setStyle(new Notification.BigTextStyle(builder).bigText(message).setBigContentTitle(title))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(bm)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH);
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);

            // Creating a channel whose id already exists leaves that channel as it is, so running
            // this for every message does not add new channels.
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setStyle(new Notification.BigTextStyle(builder).bigText(message).setBigContentTitle(title))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(bm)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH);

        } else {
            // Before Lollipop the app icon serves as the small icon and no large icon is set.
            builder.setStyle(new Notification.BigTextStyle(builder).bigText(message).setBigContentTitle(title))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH);
        }


        Intent notificationIntent = new Intent(this, LoginActivity.class);

        // With request code 0 and FLAG_UPDATE_CURRENT, all notifications share one PendingIntent,
        // which is updated each time instead of duplicated.
        PendingIntent notifyPendingIntent =
                PendingIntent.getActivity(
                        this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(notifyPendingIntent);

        // Math.random() gives a value in [0, 1), so the id falls in 1..50; for example, 0.499 * 50
        // + 1 = 25.95, which truncates to 25.
        uniqueId = (int) (Math.random() * 50 + 1);
        Log.v("uniqueId", String.valueOf(uniqueId));
        notificationManager.notify(uniqueId, builder.build());
    }
}
