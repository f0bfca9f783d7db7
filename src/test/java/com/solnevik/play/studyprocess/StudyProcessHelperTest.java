/*
 * Checks the study-time pipeline against a local server, whose study map is kept in the study
 * field. Each test first clears the cached DB helper and stores a StudyModule through the DAO. The
 * timing test runs the helper's init, create, play and destroy in order; the others call
 * StudyProcessRequest.postStudyProcess directly. Two tests point the server URL property at a
 * closed port so the posts fail, then check the offline record in the DB, and one of them restores
 * the property and resends through SubmitUnlineStudyTime.
 */
package com.solnevik.play.studyprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.solnevik.Await;
import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.download.db.DBHelperReset;
import com.solnevik.download.entity.CourseWare;
import com.solnevik.entity.StudyModule;
import com.solnevik.util.SubmitUnlineStudyTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalHosts;
import server.StubServer;

/** Study time is counted and uploaded when studying ends; a failed upload is kept offline and resent later. */
@RunWith(RobolectricTestRunner.class)
public class StudyProcessHelperTest {
    private StubServer server;
    private JsonObject study;
    /**
     * The application context is shared by the DAO, the helper and the requests in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        DBHelperReset.freshDatabase();
        server = StubServer.start(0);
        study = server.state.getAsJsonObject("app").getAsJsonObject("study");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private StudyModule module(String uid) {
        // The module is saved through the DAO before it is returned, so a DB row for the uid
        // exists before any post is made.
        StudyModule module = new StudyModule("安全概述", "https://media.learning.example/v/11.mp4", uid, "1", 1, "2099-12-31", 1800, 0, 0, 0, 0, 0, 0, 0);
        new DBHelperDaoImp(context).saveStudyModule(module);
        return module;
    }

    @Test
    public void countsAndUploadsTheStudyTime() throws Exception {
        StudyModule module = module("scw-11");
        // The helper is a singleton; init, create and play are called in that order before any
        // time is counted.
        StudyProcessHelper helper = StudyProcessHelper.getInstance();
        helper.init(context, module);
        helper.create(context, module);
        helper.play();
        // Sleeping 2.5 seconds lets the timer count at least 2 whole seconds.
        Thread.sleep(2500);
        int counted = helper.getStudyTimer().getCurrentStudySecond();
        assertTrue(counted >= 2);
        boolean[] done = new boolean[1];
        // destroy reports the upload's result to this callback; the one-element array lets the
        // anonymous class set a flag that the polling lambda can read.
        helper.destroy(new StudyTimerCallBack() {
            @Override
            public void CallbackSuccess() {
                done[0] = true;
            }

            @Override
            public void CallbackFail() {
            }
        });
        Await.until(() -> done[0]);
        assertTrue(study.get("scw-11").getAsInt() >= counted);
    }

    @Test
    public void anUploadLowersTheRemainingTimeOfItsCourse() {
        DBHelperDao dao = new DBHelperDaoImp(context);
        dao.save("sc-9", 6, "", "安全生产基础", 0, 2, 0L, 1, "2099-12-31", 1800, 0, 0, "", "ctk-9"); // limited, not global
        CourseWare ware = new CourseWare();
        ware.setScwID("scw-11");
        dao.saveCourseWare(ware, "sc-9");
        int[] left = new int[1];
        // The course starts with 1800 remaining seconds; posting 3 seconds for one of its
        // coursewares must bring it to 1800 - 3 = 1797.
        new StudyProcessRequest(context, module("scw-11")).postStudyProcess(3, 0, new StudyTimerCallBack() {
            @Override
            public void CallbackSuccess() {
                left[0] = dao.getallCourse("sc-9").getRemainderStudyTimes(); // before the limit sync answers
            }

            @Override
            public void CallbackFail() {
            }
        });
        // Polling for a non-zero value works because the expected value is 1797; a result of
        // exactly 0 would look like no answer yet.
        Await.until(() -> left[0] != 0);
        assertEquals(1797, left[0]);
    }

    @Test
    public void aFailedUploadIsKeptAndResent() {
        StudyModule module = module("scw-12");
        String server = System.getProperty(LocalHosts.PROPERTY);
        System.setProperty(LocalHosts.PROPERTY, "http://127.0.0.1:1"); // nothing listens there: the post fails
        // A null callback is passed, so the test watches the DB for the offline record instead.
        new StudyProcessRequest(context, module).postStudyProcess(40, 12, null);
        DBHelperDao dao = new DBHelperDaoImp(context);
        // The failed post is kept offline: isUnLine becomes 1 and the 40 seconds are stored.
        Await.until(() -> dao.getStudyTime("scw-12").isUnLine == 1);
        assertEquals(40, dao.getStudyTime("scw-12").studyTime);

        // The saved server URL is restored before the resend, so the offline record goes to the
        // running server.
        System.setProperty(LocalHosts.PROPERTY, server);
        new SubmitUnlineStudyTime(context).submitUnLineTime();
        Await.until(() -> study.has("scw-12"));
        assertEquals(40, study.get("scw-12").getAsInt());
        // Once the resend succeeds, the record's flag goes back to 0.
        Await.until(() -> dao.getStudyTime("scw-12").isUnLine == 0);
    }

    @Test
    public void offlineTimeAccumulatesForAModuleStoredAfterAnother() {
        // A second module is stored after scw-11, so scw-12 is not the first row in the table.
        module("scw-11");
        StudyModule module = module("scw-12");
        String server = System.getProperty(LocalHosts.PROPERTY);
        System.setProperty(LocalHosts.PROPERTY, "http://127.0.0.1:1"); // nothing listens there: the posts fail
        int[] failed = new int[1];
        StudyTimerCallBack count = new StudyTimerCallBack() {
            @Override
            public void CallbackSuccess() {
            }

            @Override
            public void CallbackFail() {
                failed[0]++;
            }
        };
        // Two failed posts, 40 seconds and then 30, each awaited through the fail counter before
        // the next, must add up to 70 in the offline record.
        new StudyProcessRequest(context, module).postStudyProcess(40, 12, count);
        Await.until(() -> failed[0] == 1);
        new StudyProcessRequest(context, module).postStudyProcess(30, 20, count);
        Await.until(() -> failed[0] == 2);
        // The property is restored before the assertion, so a failing check cannot leave later
        // tests pointed at the closed port.
        System.setProperty(LocalHosts.PROPERTY, server);
        assertEquals(70, new DBHelperDaoImp(context).getStudyTime("scw-12").studyTime);
    }
}
