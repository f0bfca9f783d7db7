/*
 * Checks that LogUploader.logInfoUp sends a behaviour record to the log server, and that it sends
 * nothing while disabled. setUp starts the local server and keeps its logs array. It then
 * initialises the library with the platform string and sets the API source before initDefault. The
 * first test waits for one record and checks its source, position id and platform field. Enable
 * state outlives a test, so tearDown switches uploads back on.
 */
package com.zalterix.sdk.live.lib.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.live.lib.LiveBehaviorConstant;
import com.zalterix.sdk.live.lib.LiveLibManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** A live behaviour record reaches the log server with the platform. */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
    private StubServer server;
    private JsonArray logs;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The array is held by reference, so later size checks see the records the server appends
        // to its state.
        logs = server.state.getAsJsonObject("core").getAsJsonArray("logs");
        // The string passed here is expected back as referstr1 in the uploaded record.
        LiveLibManager.init(RuntimeEnvironment.getApplication(), "android_live", true);
        // The source is set before initDefault, and the test expects it in the record's source
        // field.
        LogUploader.setApiSource("5");
        LogUploader.initDefault();
    }

    @After
    public void tearDown() {
        // Uploads are switched back on so a test that disabled them doesn't leave them off for the
        // next one.
        LogUploader.setEnable(true);
        server.stop();
    }

    @Test
    public void aBehaviourRecordReachesTheLogServer() {
        LogUploader.logInfoUp(LiveBehaviorConstant.QUESTION_ASK);

        // The upload is waited for rather than checked at once, and exactly one record is
        // expected.
        MainLooperWait.until(() -> logs.size() == 1);
        JsonObject received = logs.get(0).getAsJsonObject();
        assertEquals("5", received.get("source").getAsString());
        JsonObject log = received.getAsJsonObject("log");
        assertEquals("032001001", log.get("positionid").getAsString());
        assertEquals("android_live", log.get("referstr1").getAsString());
    }

    @Test
    public void nothingIsSentWhenDisabled() throws InterruptedException {
        LogUploader.setEnable(false);
        LogUploader.logInfoUp(LiveBehaviorConstant.QUESTION_ASK);
        // The pause gives any upload time to arrive; only then does a zero count show that nothing
        // was sent.
        Thread.sleep(300);
        MainLooperWait.until(() -> true);
        assertEquals(0, logs.size());
    }
}
