package com.solnevik.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solnevik.Await;
import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import server.StubServer;

/** Job A6: a document opens online in the reader and offline as images, each at the page it was left at, which is saved again on leaving. */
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
        Await.until(() -> doc.get().lastPageIndex == 5 && doc.get().baiduTimer.getCurrentStudySecond() > 0);
        doc.get().lastPageIndex = 7; // read on to page 7
        doc.pause().stop().destroy();
        assertEquals(7, dao.getDocLastPageIndex("scw-12"));
    }

    @Test
    public void opensOfflineImagesAtTheSavedPage() throws Exception {
        File pages = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc/scw-13/png");
        pages.mkdirs();
        for (String name : new String[]{"1_a.png", "2_b.png", "3_c.png"}) {
            new File(pages, name).createNewFile();
        }
        dao.saveDocLastPageIndex(2, "scw-13");
        Intent intent = intent("scw-13");
        intent.putExtra("ISLOCAL", true);
        intent.putExtra("url", pages.getParent());
        ActivityController<DocBaiduActivity> doc = Robolectric.buildActivity(DocBaiduActivity.class, intent).setup();
        Await.until(() -> doc.get().imgDocView.getChildCount() > 0 && doc.get().lastPageIndex == 2);
        doc.pause().stop().destroy();
        assertEquals(2, dao.getDocLastPageIndex("scw-13"));
    }
}
