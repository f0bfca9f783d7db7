/*
 * Tests BaseActivity's push-alias registration and the update check that DialogActivity runs when
 * it is restarted, both under Robolectric. The first test runs main-looper tasks by hand while it
 * switches the network on and off through the ConnectivityManager shadow. It then counts matching
 * lines in the "JPush" log through count. The second test starts a StubServer and marks the app
 * process as cached before the screen stops. After the restart it waits for the upgrade dialog and
 * compares the dialog's text with the server's state.
 */
package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.solnevik.Await;
import com.solnevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import server.StubServer;

/** The push alias is registered, and registered again after a 6002 time-out. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void registersTheAliasRetryingAfterATimeOut() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the registration that jPushTags queues must fail when it runs,
        // and log exactly one failure line for user-7.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.jPushTags("user-7");
        // runOneTask runs only the first queued main-looper task, so any retry that this attempt
        // queues stays waiting until idle() below.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, count("极光推送设置alias失败！注册的alias:user-7"));

        // A connected Wi-Fi network lets the queued retry get through; a count of exactly 1 means
        // the alias was registered once, not skipped or sent twice.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("极光推送设置alias成功！注册的alias:user-7"));
    }

    /** A screen restarted after the app went to the background checks the stand-in for a newer version and offers it. */
    @Test
    public void checksForAnUpdateWhenRestartedFromTheBackground() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class).setup();
            // The app's own process is reported with IMPORTANCE_CACHED, so the process list shows
            // the app as not in the foreground when the screen stops.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    controller.get().getPackageName(), 1, null);
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf(controller.get().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
            controller.pause().stop();
            // No dialog may appear on pause and stop; only the restart may start the update check.
            assertEquals(null, ShadowDialog.getLatestDialog());

            controller.restart();
            // The check asks the server and answers later, so the test polls for the dialog
            // instead of asserting at once.
            Await.until(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must show the app.version.androiddesc text from the server state, word
            // for word, in tv_upgrade_info.
            assertEquals(server.state.getAsJsonObject("app").getAsJsonObject("version").get("androiddesc").getAsString(),
                    ((TextView) dialog.findViewById(R.id.tv_upgrade_info)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * count returns how many "JPush"-tagged log items have exactly this message; a line that only
     * contains the message counts as 0.
     */
    private int count(String message) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPush");
        int n = 0;
        for (ShadowLog.LogItem item : logs) {
            if (item.msg.equals(message)) {
                n++;
            }
        }
        return n;
    }
}
