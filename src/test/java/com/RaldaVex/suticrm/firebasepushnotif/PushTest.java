/*
 * Drives MyFirebaseMessagingService under Robolectric by building the service, passing a data
 * message straight to onMessageReceived, and then reading what it posted through the application
 * NotificationManager's shadow. One test expects a task message to produce a single notification
 * that lists the nested task's keys with their values and opens LoginActivity; the other expects
 * nothing to be posted when the message has no detail.
 */
package com.RaldaVex.suticrm.firebasepushnotif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.RaldaVex.suticrm.LoginActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part is played by creating the service and handing it a data message. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The service posts to the same application NotificationManager that this returns, so its
     * shadow records what onMessageReceived posted; each call builds a fresh service.
     */
    private NotificationManager receive(RemoteMessage message) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aTaskMessageShowsItsFieldsAndOpensLoginActivity() {
        NotificationManager manager = receive(new RemoteMessage.Builder("app@fcm")
                .addData("title", "Task assigned")
                .addData("detail", "{\"task\":{\"subject\":\"Call back\",\"dueDate\":\"2026-12-20\"}}")
                .build());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Task assigned", shadowOf(shown).getContentTitle().toString());
        String text = shadowOf(shown).getContentText().toString();
        // Passing text as the message prints the whole notification text on failure; only
        // containment is checked, so order and separators may vary.
        assertTrue(text, text.contains("subject: Call back") && text.contains("dueDate: 2026-12-20"));
        // The content intent is a PendingIntent, whose shadow returns the Intent it was created
        // from.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutDetailShowsNone() {
        NotificationManager manager = receive(new RemoteMessage.Builder("app@fcm").addData("title", "Hello").build());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
