/*
 * Opens DocBaiduActivity for a courseware uid, once online by fileid and once from a downloaded
 * copy, against a StubServer. Before each open, the last page index is saved per uid through
 * DBHelperDao. The test waits for that index to reach the activity's lastPageIndex and reads it
 * back after the activity is destroyed. The offline test first drives the course SDK's
 * DownloadManager until the task reports status 15. It then opens the activity with ISLOCAL and
 * the task's file path.
 */
package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.solnevik.Await;
import com.solnevik.Finger;
import com.solnevik.R;
import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.zalterix.sdk.course.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import server.StubServer;

/** A document opens online in the reader (no action bar above it) and offline as its downloaded page images in order, each at the page it was left at, which is saved again on leaving by back. */
@RunWith(RobolectricTestRunner.class)
public class DocBaiduActivityTest {
    private StubServer server;
    private DBHelperDao dao;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        dao = new DBHelperDaoImp(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Intent intent(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocBaiduActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("title", "操作规程");
        intent.putExtra("istrack", "1");
        return intent;
    }

    @Test
    public void opensOnlineAtTheSavedPage() {
        dao.saveDocLastPageIndex(5, "scw-12");
        Intent intent = intent("scw-12");
        intent.putExtra("fileid", "doc-1");
        ActivityController<DocBaiduActivity> doc = Robolectric.buildActivity(DocBaiduActivity.class, intent).setup();
        // Waits for both the saved page 5 to load and the study timer to count past zero, so the
        // page is changed only after the open has fully started.
        Await.until(() -> doc.get().lastPageIndex == 5 && doc.get().baiduTimer.getCurrentStudySecond() > 0);
        // Setting lastPageIndex directly counts as reading on; the shutdown below must save 7 over
        // the earlier 5.
        doc.get().lastPageIndex = 7; // read on to page 7
        assertNull(doc.get().getSupportActionBar());
        View back = doc.get().findViewById(R.id.img_back);
        // Finger.fits requires the back button to be shown and drawn at least 40 dp each way
        // before it is tapped at its centre.
        assertTrue(Finger.fits(back, 40));
        Finger.tap(back);
        assertTrue(doc.get().isFinishing());
        // The page is read back only after pause, stop and destroy have all run.
        doc.pause().stop().destroy();
        assertEquals(7, dao.getDocLastPageIndex("scw-12"));
    }

    @Test
    public void opensADownloadedDocumentAtTheSavedPageWithItsPagesInOrder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the course SDK caches to the storage card
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication(), "u-doc", 2);
        // Queues the doc-1 download as courseware scw-13 of course sc-9 for the manager made for
        // user u-doc.
        manager.addProgramTask("sc-9", "scw-13", "doc-1", "", "", "安全生产基础", "操作规程", "{}", 2, null);
        // Polls until the task exists and its status is 15; the null check keeps getStatus from
        // being called on a task that is not there yet.
        Await.until(() -> manager.getDownloadTaskInfo("sc-9", "scw-13") != null && manager.getDownloadTaskInfo("sc-9", "scw-13").getStatus() == 15);
        dao.saveDocLastPageIndex(2, "scw-13");
        Intent intent = intent("scw-13");
        intent.putExtra("ISLOCAL", true);
        intent.putExtra("url", manager.getDownloadTaskFilePath("sc-9", "scw-13", ""));
        ActivityController<DocBaiduActivity> doc = Robolectric.buildActivity(DocBaiduActivity.class, intent).setup();
        Await.until(() -> doc.get().imgDocView.getChildCount() > 0 && doc.get().lastPageIndex == 2);
        // mPhotoList is read by reflection and holds one file path per page image.
        List<String> pages = ReflectionHelpers.getField(doc.get().imgDocView, "mPhotoList");
        assertEquals(12, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            // Each page file's name starts with its page number before the first underscore, so
            // position i must hold page i + 1.
            assertEquals(i + 1, Integer.parseInt(new File(pages.get(i)).getName().split("_")[0])); // page 1, 2, 3 ...
        }
        doc.pause().stop().destroy();
        // The page was not changed here, so the saved index is still 2 after destroy.
        assertEquals(2, dao.getDocLastPageIndex("scw-13"));
    }
}
