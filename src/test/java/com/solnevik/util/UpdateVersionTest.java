/*
 * Uses the local server's version record to drive UpdateVersion. A forced update must show the
 * dialog without its jump button. A click on upgrade shows the progress area and starts
 * DownloadApkService, which the test runs itself, and the test then expects an install intent, a
 * 20480-byte APK and a full progress bar. A second test expects no dialog for a version that is
 * not newer, and a third starts the service with an empty intent.
 */
package com.solnevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnevik.Await;
import com.solnevik.Constant;
import com.solnevik.R;
import com.solnevik.update.DownloadApkService;

import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

import server.StubServer;

/** A newer version offered by the stand-in shows the update dialog; upgrading downloads the APK with progress and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // FileProvider keeps the storage roots of the first test's app; this test's app has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void forcedUpdateDownloadsWithProgressAndInstalls() {
        // With androidmustupdate set to true the update is forced, and the dialog is then expected
        // to hide its jump button.
        server.state.getAsJsonObject("app").getAsJsonObject("version").addProperty("androidmustupdate", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // update() gets the version asynchronously, so the test waits for a dialog to appear.
        new UpdateVersion(activity).update();
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_upgrade_info)).getText().toString().contains("课程缓存更快"));
        assertEquals(View.GONE, dialog.findViewById(R.id.jump).getVisibility());

        dialog.findViewById(R.id.btn_upgrade).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.upgrade_progress_layout).getVisibility());
        // Robolectric records started services in order; the loop skips any service until
        // DownloadApkService is found.
        Intent start = shadowOf(activity).getNextStartedService();
        while (!DownloadApkService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(activity).getNextStartedService(); // the app's network-state service came first
        }
        // Robolectric does not run started services by itself, so the test builds the service from
        // the captured intent and delivers a single start command.
        Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);

        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // The install intent comes from the application, not the activity, and arrives once the
        // download ends; the assignment inside the lambda keeps it for the checks below.
        Await.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // FLAG_ACTIVITY_NEW_TASK is needed when an activity is started from a context that is not
        // an activity.
        assertTrue((install[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // 20480 bytes is 20 KB, which matches the size text 20.00KB and the progress bar at 100.
        assertEquals(20480, new File(Constant.VALUE_DEFAULT_APP_DOWNLOAD_FOLDER + "solnevik.apk").length());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.upgrade_progress)).getProgress());
        assertEquals("20.00KB", ((TextView) dialog.findViewById(R.id.all_size)).getText().toString());
    }

    @Test
    public void noDialogWhenTheServerVersionIsNotNewer() {
        server.state.getAsJsonObject("app").getAsJsonObject("version").addProperty("androidver", 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // compareVersionCode is given the server's version JSON directly, so its outcome is
        // settled before the assertion runs.
        new UpdateVersion(activity).compareVersionCode(server.state.getAsJsonObject("app").get("version").toString());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aServiceStartedWithoutItsExtrasIsDestroyedWithoutCrashing() {
        // Passes when create, startCommand and destroy all finish without throwing on an intent
        // that carries no extras.
        Robolectric.buildService(DownloadApkService.class, new Intent()).create().startCommand(0, 1).destroy();
    }
}
