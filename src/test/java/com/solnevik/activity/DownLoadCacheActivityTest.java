/*
 * Opens DownLoadCacheActivity with a list of CourseWare items and an OnlineCoursePageInfo parsed
 * from PAGE, then picks items through list clicks and the select-all label. Every ware comes from
 * ware() for course sc-9 with download support, so the cases differ only in file type and item
 * type. The second test resets the database and uses its own USERID. It confirms one pick and
 * waits for the added toast. It then reopens the screen to check that the cached item is no longer
 * picked by select all.
 */
package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solnevik.Await;
import com.solnevik.R;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.download.db.DBHelperReset;
import com.solnevik.download.entity.CourseWare;
import com.solnevik.entity.native_player.OnlineCoursePageInfo;
import com.solnevik.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.StubServer;

/** Coursewares are picked for caching one by one or all at once (a link video or a cached one cannot be picked) and cached on confirm. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadCacheActivityTest {
    /**
     * PAGE describes course sc-9 with token ctk-9, allows caching, and has one chapter ch-1
     * holding scw-11 and scw-12.
     */
    private static final String PAGE = "{\"decorate\":{},\"isAllowCache\":true,"
            + "\"course\":{\"scID\":\"sc-9\",\"token\":\"ctk-9\",\"courseName\":\"安全生产基础\",\"imagePath\":\"\",\"studyLimitMode\":1},"
            + "\"list\":[{\"title\":\"第一章\",\"scwID\":\"ch-1\",\"items\":[{\"title\":\"安全概述\",\"scwID\":\"scw-11\"},{\"title\":\"操作规程\",\"scwID\":\"scw-12\"}]}]}";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // External storage is reported as mounted before every test, ahead of starting the server.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the course SDK caches to the storage card
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CourseWare ware(String scwId, String type, String itemType) {
        CourseWare ware = new CourseWare();
        ware.setScID("sc-9");
        ware.setScwID(scwId);
        ware.setTitle(scwId);
        ware.setChapterName("第一章");
        ware.setType(type);
        ware.setCourswareitemtype(itemType);
        // The default url joins the media path, the scwId and the type, so scw-11 with "mp4" ends
        // in /media/scw-11.mp4.
        ware.setUrl("https://media.learning.example/media/" + scwId + "." + type);
        ware.setSupportDownload(true);
        return ware;
    }

    private DownLoadCacheActivity open(ArrayList<CourseWare> wares) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadCacheActivity.class);
        intent.putExtra("courseWareList", wares);
        intent.putExtra("onlineCoursePageInfo", new Gson().fromJson(PAGE, OnlineCoursePageInfo.class));
        // visible() lets the list lay out its rows so performItemClick can reach them.
        return Robolectric.buildActivity(DownLoadCacheActivity.class, intent).setup().visible().get();
    }

    @Test
    public void selectsOneOrAll() {
        ArrayList<CourseWare> wares = new ArrayList<>();
        wares.add(ware("scw-11", "mp4", "Video"));
        wares.add(ware("scw-12", "pdf", "Document"));
        wares.add(ware("scw-14", "mp4", "LinkVideo"));
        DownLoadCacheActivity activity = open(wares);
        ListView list = activity.findViewById(R.id.list_courseware_cache);

        // Position 1 is the document scw-12; one pick out of two pickable items leaves the
        // select-all label unchanged.
        shadowOf(list).performItemClick(1);
        assertEquals(1, activity.cacheAdapter.getSelectedCount());
        assertEquals("全选", activity.tv_selectall.getText().toString());

        // Select all picks 2 of the 3 items, leaving out the LinkVideo scw-14; a second click
        // clears the picks back to 0.
        activity.tv_selectall.performClick();
        assertEquals(2, activity.cacheAdapter.getSelectedCount());
        assertTrue(activity.isSelectAll);
        activity.tv_selectall.performClick();
        assertEquals(0, activity.cacheAdapter.getSelectedCount());
    }

    @Test
    public void cachesTheSelectedOnConfirmAndLeavesThemOutOfSelectAll() throws Exception {
        // A fresh database means no earlier test's rows already count as cached.
        DBHelperReset.freshDatabase();
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).putString("USERID", "u-cache"); // a download list of its own
        ArrayList<CourseWare> wares = new ArrayList<>();
        wares.add(ware("scw-11", "mp4", "Video"));
        wares.add(ware("scw-12", "pdf", "Document"));
        wares.get(0).setUrl("https://media.learning.example/v/11.mp4"); // the item's file, as the course has it
        DownLoadCacheActivity activity = open(wares);
        // Picks row 0, the video scw-11, and confirms; the add finishes later, so the toast is
        // polled.
        shadowOf((ListView) activity.findViewById(R.id.list_courseware_cache)).performItemClick(0);
        activity.findViewById(R.id.tv_cache_confirm).performClick();
        Await.until(() -> "已添加至下载列表".equals(ShadowToast.getTextOfLatestToast()));
        // The stored courseware row for scw-11 keeps its course ID sc-9.
        assertEquals("sc-9", new DBHelperDaoImp(activity).getCourseWareByScwId("scw-11").getScID());

        // Reopened with the same list, select all now picks only scw-12, because scw-11 is already
        // cached.
        DownLoadCacheActivity again = open(wares);
        again.tv_selectall.performClick();
        assertEquals(1, again.cacheAdapter.getSelectedCount());
        assertEquals("scw-12", again.cacheAdapter.getSelectedDatas().get(0).getScwID());
    }
}
