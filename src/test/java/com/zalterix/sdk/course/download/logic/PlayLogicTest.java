/*
 * Two Robolectric tests finish a download, open DownLoadItemActivity for its package, click the
 * first list row and check which PlayLogic callback receives what. A native ZIP reaches
 * DownloadInfoCallback with the package id, the item title, its local path and the package JSON. A
 * document reaches DownloadDocInfoCallback with its doc id and page count. The callbacks are
 * registered on the instance that PlayLogic.getIns() returns, and the document test registers null
 * once it has asserted.
 */
package com.zalterix.sdk.course.download.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zalterix.sdk.course.download.DownloadManager;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.DownloadTestBase;
import com.zalterix.sdk.course.download.ui.DownLoadItemActivity;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** A downloaded item tapped in its package goes to the host's play callback with its local file, a document to the doc callback with its doc. */
@RunWith(RobolectricTestRunner.class)
public class PlayLogicTest extends DownloadTestBase {

    @Test
    public void aFinishedItemReachesTheHostWithItsLocalPath() {
        DownloadManager manager = DownloadManager.getInstance(app, "user-play", 2);
        // The package JSON is stored with the task and must come back unchanged in the callback.
        manager.addProgramTask("pkg-4", "kng-zip", ZIP, "", "Course D", "Lesson archive", "{\"chapter\":1}", null);
        awaitFinished("user-play", "kng-zip");
        // Slots for flagId, title, local path and package JSON, in that order.
        final String[] played = new String[4];
        PlayLogic.getIns().registerPlay(new DownloadInfoCallback() {
            @Override
            public void onDownloadResultInfo(Context context, String flagId, String kngTitle, String downloadUrl, String downloadPath, String pkgJson) {
                played[0] = flagId;
                played[1] = kngTitle;
                played[2] = downloadPath;
                played[3] = pkgJson;
            }
        });

        // The packageId extra picks which package's downloads the list shows.
        Intent open = new Intent(app, DownLoadItemActivity.class).putExtra("packageId", "pkg-4").putExtra("packageTitle", "Course D");
        ActivityController<DownLoadItemActivity> controller = Robolectric.buildActivity(DownLoadItemActivity.class, open).setup();
        DownLoadItemActivity screen = controller.get();
        ((ListView) screen.findViewById(R.id.lv_download)).performItemClick(null, 0, 0);

        assertEquals("pkg-4", played[0]);
        assertEquals("Lesson archive", played[1]);
        assertEquals(manager.getDownloadTaskFilePath("pkg-4", "kng-zip", ZIP), played[2]);
        // The path must point at an existing file, not just equal the manager's path.
        assertTrue(new File(played[2]).isFile());
        assertEquals("{\"chapter\":1}", played[3]);
        // Destroying the controller takes the screen through its teardown before the next test.
        controller.destroy();
    }

    @Test
    public void aFinishedDocumentReachesTheHostWithItsDoc() {
        DownloadManager.getInstance(app, "user-doc", 2).addProgramTask("pkg-5", "kng-doc", "doc-1", "", "", "Course E", "Slides", "{}", 2, null);
        // The document is not a native task, so the test polls the row and then idles the looper
        // to run its reports.
        MainLooperWait.until(() -> finished("user-doc", "kng-doc"));
        shadowOf(Looper.getMainLooper()).idle();
        final String[] doc = new String[1];
        PlayLogic.getIns().registerDocPlay(new DownloadDocInfoCallback() {
            @Override
            public void onDownloadDocResultInfo(Context context, String flagId, String flagName, String id, String token, String server, String packageTitle, int picNum, String kngTitle, String docUrl, String pkgJson) {
                // The id and page count are joined into one string for a single assertion.
                doc[0] = id + " " + picNum;
            }
        });

        Intent open = new Intent(app, DownLoadItemActivity.class).putExtra("packageId", "pkg-5").putExtra("packageTitle", "Course E");
        ActivityController<DownLoadItemActivity> controller = Robolectric.buildActivity(DownLoadItemActivity.class, open).setup();
        ((ListView) controller.get().findViewById(R.id.lv_download)).performItemClick(null, 0, 0);

        // The id handed back is doc-7f3, not the doc-1 the task was added with, and 12 matches the
        // document's page images.
        assertEquals("doc-7f3 12", doc[0]);
        // Clearing the doc callback keeps this test's recorder from receiving later clicks.
        PlayLogic.getIns().registerDocPlay(null);
        controller.destroy();
    }
}
