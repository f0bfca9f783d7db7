/*
 * Tests that LogUtils sends log records to the stub log server either one at a time or in timed
 * batches, and that ActivityLifeCycle logs a screen carrying an ActivityTarget annotation when the
 * screen is shown. setUp registers the user, switches batching off and empties
 * LogUploadService.listConcurrent. Those fields are static, so every test starts from the same
 * state. Each test reads what arrived from the server's core.logs array.
 */
package com.zalterix.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.log.bean.ActivityTarget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Log records go to the log server, at once or in batches, and annotated screens log themselves. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    private StubServer server;
    /**
     * This is the server's core.logs array, which fills as records arrive.
     */
    private JsonArray logs;

    @ActivityTarget(activityName = "CourseDetail", description = "course detail page", positionid = "p7")
    public static class CourseDetailActivity extends Activity {
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        logs = server.state.getAsJsonObject("core").getAsJsonArray("logs");
        LogEntity user = new LogEntity();
        user.source = "2";
        user.userid = "u1";
        user.username = "anna";
        LogUtils.getInstance().init("https://log-common.service.example/", user);
        LogUtils.getInstance().isbatchUpServer = false;
        // The static queue is emptied so that records from an earlier test are not sent along with
        // this one's.
        LogUploadService.listConcurrent.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LogEntity action(String title) {
        LogEntity logEntity = new LogEntity();
        logEntity.setLogtitle(title);
        return logEntity;
    }

    @Test
    public void aLogRecordArrivesAtTheLogServer() {
        LogUtils.getInstance().logInfoUp(LogTypeEnum.YXTLogTypeAction, action("opened course 12"));
        MainLooperWait.until(() -> logs.size() == 1);

        JsonObject received = logs.get(0).getAsJsonObject();
        // An action log arrives as type "3", and the source "2" comes from the user given to init.
        assertEquals("3", received.get("type").getAsString());
        assertEquals("2", received.get("source").getAsString());
        JsonObject log = received.getAsJsonObject("log");
        // The title arrives without its spaces: "opened course 12" becomes "openedcourse12".
        assertEquals("openedcourse12", log.get("logtitle").getAsString());
        assertEquals("u1", log.get("userid").getAsString());
        // logtime is filled in during upload, although the entity never set it.
        assertNotNull(log.get("logtime"));
    }

    @Test
    public void batchedLogsWaitForTheBatchTime() throws Exception {
        LogUtils.getInstance().isbatchUpServer = true;
        LogUtils.getInstance().countUpServer = 20;
        LogUtils.getInstance().batchTime = 300;
        // The batch window is restarted now, so it is 300 ms long from this point and needs 20
        // records to fill by count.
        LogUploadService.currentTime = System.currentTimeMillis();
        LogUtils.getInstance().logInfoUp(LogTypeEnum.YXTLogTypeAction, action("first"));
        Thread.sleep(100);
        // After 100 ms there is one record, well below 20, and the window is still open, so
        // nothing has been sent.
        assertEquals(0, logs.size());

        Thread.sleep(300);
        // Roughly 400 ms have passed, more than the 300 ms window, so this second record sends
        // both, which makes the count 2.
        LogUtils.getInstance().logInfoUp(LogTypeEnum.YXTLogTypeAction, action("second"));
        MainLooperWait.until(() -> logs.size() == 2);
    }

    @Test
    public void anAnnotatedScreenIsLoggedWhenShown() {
        Application app = RuntimeEnvironment.getApplication();
        // The lifecycle callbacks log an annotated activity once setup runs it.
        app.registerActivityLifecycleCallbacks(new ActivityLifeCycle());
        Robolectric.buildActivity(CourseDetailActivity.class).setup();
        MainLooperWait.until(() -> logs.size() == 1);

        JsonObject log = logs.get(0).getAsJsonObject().getAsJsonObject("log");
        assertEquals("CourseDetail", log.get("logtitle").getAsString());
        assertEquals("course detail page", log.get("description").getAsString());
        assertEquals("p7", log.get("positionid").getAsString());
    }
}
