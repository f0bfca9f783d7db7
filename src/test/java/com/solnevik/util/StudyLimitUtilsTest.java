/*
 * Each test starts from a fresh DB helper and a local server, and stores course sc-9 with its
 * courseware scw-11 and 1800 remaining study seconds. It then calls StudyLimitUtils and polls the
 * course row until the synced value appears.
 */
package com.solnevik.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.solnevik.Await;
import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.download.db.DBHelperReset;
import com.solnevik.download.entity.CourseWare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The study limits of a cached course are synced from the server into the course DB. */
@RunWith(RobolectricTestRunner.class)
public class StudyLimitUtilsTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private DBHelperDao dao;

    @Before
    public void setUp() throws Exception {
        DBHelperReset.freshDatabase();
        server = StubServer.start(0);
        dao = new DBHelperDaoImp(context);
        // 1800 is the course's remaining time before any sync; the courseware row ties scw-11 to
        // sc-9 so that a sync started from the courseware has a course row to update.
        dao.save("sc-9", 6, "", "安全生产基础", 0, 2, 0L, 1, "2099-12-31", 1800, 0, 0, "", "ctk-9");
        CourseWare ware = new CourseWare();
        ware.setScwID("scw-11");
        ware.setScID("sc-9");
        ware.setTitle("安全概述");
        dao.saveCourseWare(ware, "sc-9");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRemainingTimeComesFromTheServer() {
        // With 600 recorded on the server for scw-11, the synced remainder must become 20 * 60 =
        // 1200, which equals 1800 minus 600.
        server.state.getAsJsonObject("app").getAsJsonObject("study").addProperty("scw-11", 600);
        StudyLimitUtils.getInstance().updateStudyInfo(context, "scw-11");
        Await.until(() -> dao.getallCourse("sc-9").getRemainderStudyTimes() == 20 * 60);
    }

    @Test
    public void aRestrictionIsStoredWithItsMessage() {
        JsonObject course = server.state.getAsJsonObject("app").getAsJsonObject("courses").getAsJsonObject("sc-9");
        // Marking the course restricted on the server must make getCouseInfo store code 60101 and
        // the message checked below in the course row.
        course.addProperty("restricted", true);
        StudyLimitUtils.getInstance().getCouseInfo("sc-9", context);
        Await.until(() -> dao.getallCourse("sc-9").getCode() == 60101);
        assertEquals("课程学习受限", dao.getallCourse("sc-9").getMessage());
    }
}
