/*
 * Checks LiveNotifier against the app's foreground state, as tracked by LiveActivityStack. setUp
 * initialises the library, the activity stack and the notifier with the application and fetches
 * the notification manager. Each test creates an activity and moves it through pause and stop to
 * put the app in the background, or leaves it resumed to stay in the foreground. It then sends a
 * notification, inspects or taps it, or feeds a push broadcast to the receiver and checks the log
 * file.
 */
package com.zalterix.sdk.live.lib.notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.live.chat.rc.LiveNotificationReceiver;
import com.zalterix.sdk.live.lib.LiveLibManager;
import com.zalterix.sdk.live.lib.log.LogConfig;
import com.zalterix.sdk.live.lib.ui.activity.LiveActivityStack;
import com.zalterix.sdk.live.lib.ui.notifier.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.rong.push.notification.PushMessageReceiver;

/** A notification sent while the app is in the background (with the app's own icon) opens NotificationActivity when tapped, and is cleared when the app comes back. */
@RunWith(RobolectricTestRunner.class)
public class LiveNotifierTest {
    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LiveLibManager.init(app, "test", true);
        LiveActivityStack.INSTANCE.init(app);
        LiveNotifier.INSTANCE.init(app);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aBackgroundNotificationOpensNotificationActivity() {
        ActivityController<Activity> room = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and stopping the only activity puts the app in the background, which is the case
        // where a notification is expected.
        room.pause().stop();

        LiveNotifier.INSTANCE.sendNotification(new LiveNotifier.NotifierInfo("Live class", "The host is back"));

        assertEquals(1, shadowOf(notificationManager).size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("The host is back", shadowOf(notification).getContentText().toString());
        // The saved intent is what tapping the notification would launch, so its component shows
        // where the tap leads.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

        NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        // NotificationActivity is expected to finish as soon as it has been set up.
        assertTrue(opened.isFinishing());

        // back in the foreground, the live notifications are cleared
        room.start();
        MainLooperWait.until(() -> shadowOf(notificationManager).size() == 0);
    }

    @Test
    public void anArrivingPushIsLogged() {
        Intent push = new Intent(PushMessageReceiver.ACTION_ARRIVED)
                .putExtra("senderId", "host-1").putExtra("title", "Live class").putExtra("content", "Starting now");
        // The receiver is called directly with the arrived-push action and its extras, not through
        // a system broadcast.
        new LiveNotificationReceiver().onReceive(app, push);

        File log = new File(LogConfig.getLogPath());
        // The log file is written later, so the test polls for the callback name and then checks
        // that the push content was logged too.
        MainLooperWait.until(() -> read(log).contains("onNotificationMessageArrived"));
        assertTrue(read(log).contains("Starting now"));
    }

    @Test
    public void noNotificationWhileTheAppIsInTheForeground() {
        // The activity stays resumed, so the app counts as foreground and the notification is
        // expected to be dropped.
        ActivityController<Activity> room = Robolectric.buildActivity(Activity.class).setup();
        LiveNotifier.INSTANCE.sendNotification(new LiveNotifier.NotifierInfo("Live class", "The host is back"));
        assertEquals(0, shadowOf(notificationManager).size());
        // The activity is left stopped, so the test does not end with a foreground activity.
        room.pause().stop();
    }

    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
