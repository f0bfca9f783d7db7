/*
 * Parses a fixed course-page JSON into OnlineCoursePageInfo, gives it to the catalogue adapter and
 * keeps the first item's row for the tests. setUp also starts a local server for each test and
 * marks external storage as mounted. The download test waits for the success toast and reads the
 * course and item back from the course DB. The expiry test edits the server's course record before
 * the click, then checks that no courseware row was added.
 */
package com.solnevik.activity.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevik.Await;
import com.solnevik.R;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.entity.native_player.OnlineCoursePageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The catalogue lists chapters and items; an item's download button caches it, unless the course has expired. */
@RunWith(RobolectricTestRunner.class)
public class VideoExpandableAdapterTest {
    /**
     * Two chapters with one item each: the first item is a video with status Studying and
     * isShowNewTag true, and the second is a document with an empty status. The course's scID,
     * token and courseName are the values the download test later reads back from the DB.
     */
    private static final String PAGE = "{\"decorate\":{\"themeColor\":\"#ff6600\"},\"isAllowCache\":true,"
            + "\"course\":{\"scID\":\"sc-9\",\"token\":\"ctk-9\",\"courseName\":\"安全生产基础\",\"imagePath\":\"\"},"
            + "\"list\":[{\"title\":\"第一章\",\"scwID\":\"ch-1\",\"courswareItemType\":\"Chapter\",\"items\":[{\"title\":\"安全概述\",\"scwID\":\"scw-11\","
            + "\"courswareItemType\":\"Video\",\"courswareItemName\":\"视频\",\"status\":\"Studying\",\"isShowNewTag\":true,\"description\":\"10分钟\"}]},"
            + "{\"title\":\"第二章\",\"scwID\":\"ch-2\",\"courswareItemType\":\"Chapter\",\"items\":[{\"title\":\"操作规程\",\"scwID\":\"scw-12\","
            + "\"courswareItemType\":\"Document\",\"courswareItemName\":\"文档\",\"status\":\"\",\"description\":\"12页\"}]}]}";
    private StubServer server;
    private Activity activity;
    private View item;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; stopServer shuts it down after every test.
        server = StubServer.start(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the course SDK caches to the storage card
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineCoursePageInfo page = new Gson().fromJson(PAGE, OnlineCoursePageInfo.class);
        VideoExpandableAdapter adapter = new VideoExpandableAdapter(activity, page);
        ExpandableListView list = new ExpandableListView(activity);
        list.setAdapter(adapter);
        // Group 0 is the first chapter; its description line shows the count of its items, which
        // is one here.
        View chapter = adapter.getGroupView(0, true, null, list);
        assertEquals("第一章", ((TextView) chapter.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("1小节", ((TextView) chapter.findViewById(R.id.tv_group_dis)).getText().toString());
        item = adapter.getChildView(0, 0, false, null, list);
        assertEquals("安全概述", ((TextView) item.findViewById(R.id.tv_child_name)).getText().toString());
        // For this first item, whose status is Studying, tv_type_half must be visible.
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_type_half).getVisibility());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void downloadsAnItem() {
        // The click leads to asynchronous work, so the test polls for the toast instead of
        // asserting at once.
        item.findViewById(R.id.btn_download).performClick();
        Await.until(() -> "已添加至下载列表".equals(ShadowToast.getTextOfLatestToast()));
        DBHelperDaoImp dao = new DBHelperDaoImp(activity);
        assertEquals("安全生产基础", dao.getallCourse("sc-9").getCourseName());
        assertEquals("安全概述", dao.getCourseWareByScwId("scw-11").getTitle());
        assertEquals("sc-9", dao.getCourseWareByScwId("scw-11").getScID()); // the cached item keeps its course
    }

    @Test
    public void refusesAnExpiredCourse() {
        // The server's in-memory record for sc-9 is changed before the click, so the course the
        // server returns during the download carries limit mode 0 and an expiration date already
        // past.
        JsonObject course = server.state.getAsJsonObject("app").getAsJsonObject("courses").getAsJsonObject("sc-9");
        course.addProperty("studyLimitMode", 0);
        course.addProperty("expirationDate", "2020-01-01");
        DBHelperDaoImp dao = new DBHelperDaoImp(activity);
        // The courseware count is taken before the click; the same count afterwards shows that the
        // refused download stored nothing.
        int cached = dao.getAllCourseWare().size();
        item.findViewById(R.id.btn_download).performClick();
        Await.until(() -> "此课程已过期，不允许缓存!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cached, dao.getAllCourseWare().size());
    }
}
