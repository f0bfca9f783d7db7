/*
 * Submits one action log through the LogSubmit singleton and waits for the local server to record
 * it. It then checks the entry's source field and the log body's title, attribute, first reference
 * string and organisation id.
 */
package com.solnevik.http.log;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnevik.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** An action log goes through the log SDK (initialised by App) to the log server with the app's common fields. */
@RunWith(RobolectricTestRunner.class)
public class LogSubmitTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postsTheActionLog() {
        // The second and third arguments become attribute and referstr1 in the body; the send is
        // asynchronous, which is why the test waits on the server's log array.
        LogSubmit.getInstance().setLogBody(LogEnum.COURSE_PLAY_DOWNLOAD_SINGLE_KNOWLEDGE, "sc-9", "native", "", "");
        JsonArray logs = server.state.getAsJsonObject("core").getAsJsonArray("logs");
        Await.until(() -> logs.size() == 1);
        JsonObject log = logs.get(0).getAsJsonObject();
        // source and orgid are not passed in the call, so their values come from the app rather
        // than from this test.
        assertEquals("203", log.get("source").getAsString());
        JsonObject body = log.get("log").getAsJsonObject();
        assertEquals("ACTION单知识下载", body.get("logtitle").getAsString());
        assertEquals("sc-9", body.get("attribute").getAsString());
        assertEquals("native", body.get("referstr1").getAsString());
        assertEquals("org-1001", body.get("orgid").getAsString());
    }
}
