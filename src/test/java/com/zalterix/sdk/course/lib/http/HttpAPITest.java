/*
 * Exercises HttpAPI against a StubServer started with port 0 before each test and stopped after
 * it. The first test chains its requests: the second video item of the play model supplies the URL
 * and key id for a video token, and the server's state then records the video id under the issued
 * token; a doc token and the video list follow. The second test sends refused requests and checks
 * that neither of them stored a token. Replies arrive through callbacks on the main looper, so
 * each step waits in MainLooperWait.until, which idles the looper until the callback has set its
 * flag.
 */
package com.zalterix.sdk.course.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.DocTokenInfo;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.HttpJsonCommonParser;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The course API's play model, video token, doc token and video list. */
@RunWith(RobolectricTestRunner.class)
public class HttpAPITest {

    private StubServer server;
    private Context context;
    private HttpAPI api;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        api = HttpAPI.getInstance(false, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Collects what a request hands back. */
    static class Result extends TextHttpResponseHandler {
        /**
         * -1 marks that no callback has set a status yet.
         */
        int code = -1;
        String body;
        boolean finished;

        @Override
        public void onSuccess(int statusCode, HttpInfo info, String response, String errorMsg) {
            code = statusCode;
            body = response;
        }

        @Override
        public void onFailure(int statusCode, HttpInfo info, String response, Throwable throwable) {
            code = statusCode;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        /**
         * Only valid after onSuccess: onFailure leaves body null, and parsing null throws.
         */
        JsonObject json() {
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }

    @Test
    public void playModelTokensAndVideoList() {
        // A one-element array lets the anonymous callback store the model, since the local it
        // captures must be effectively final.
        final NewModelPrase[] model = new NewModelPrase[1];
        api.getNewPlayModel(context, "video-1", "", "org-1", "app", false, false, "", "", new OnNewModelCallBack() {
            public void onSuccess(int statusCode, HttpInfo info, String content, NewModelPrase newModelPrase) {
                model[0] = newModelPrase;
            }

            public void onFailure(int statusCode, HttpInfo info, String content, Throwable error) {
            }

            public void onFinish() {
            }
        });
        // onFailure ignores the error, so a failed request shows up here as held's 10-second
        // timeout.
        MainLooperWait.until(() -> model[0] != null);
        assertTrue(model[0].isNewModel());
        assertEquals("0", model[0].getFileType());
        // Index 1 is the second video item, so the model must list at least two.
        String url = model[0].getNewPlayListItem().getVideoItems().get(1).getFileFullUrl();
        String videoId = model[0].getNewPlayListItem().getVideoItems().get(1).getVideoKeyId();

        Result token = new Result();
        api.getVideoToken(context, "kng-1", url, videoId, token);
        MainLooperWait.until(() -> token.finished);
        assertEquals(200, token.code);
        String issued = token.json().get("token").getAsString();
        // The server keeps issued tokens under course.tokens, keyed by token; the entry's id must
        // be the video key id that was asked for.
        assertEquals(videoId, server.state.getAsJsonObject("course").getAsJsonObject("tokens")
                .getAsJsonObject(issued).get("id").getAsString());

        Result docToken = new Result();
        api.getDocToken(context, "doc-1", docToken);
        MainLooperWait.until(() -> docToken.finished);
        // The doc-token reply goes through the common JSON parser into DocTokenInfo, and the id
        // and page count the server holds for doc-1 are checked.
        DocTokenInfo doc = HttpJsonCommonParser.getResponse(docToken.body, DocTokenInfo.class);
        assertEquals("doc-7f3", doc.getDocId());
        assertEquals(12, doc.getPageSize());
        assertNotNull(doc.getToken());

        Result list = new Result();
        api.getVideoList(context, "video-1", false, false, list);
        MainLooperWait.until(() -> list.finished);
        // The video list reply for video-1 carries its items in a datas array of two entries.
        assertEquals(2, list.json().getAsJsonArray("datas").size());
    }

    @Test
    public void aTokenForAVideoUnderAnotherUrlOrAnUnknownFileIsRefused() {
        Result token = new Result();
        // A known video key id paired with a URL the server does not match is refused with 400.
        api.getVideoToken(context, "kng-1", "https://media.course-platform.example/course-media/other.m3u8", "vk-480", token);
        MainLooperWait.until(() -> token.finished);
        assertEquals(400, token.code);

        Result docToken = new Result();
        api.getDocToken(context, "no-such-file", docToken);
        MainLooperWait.until(() -> docToken.finished);
        assertEquals(404, docToken.code);
        // The token map is still empty: neither refused request stored a token, and this test asks
        // for no other.
        assertEquals(0, server.state.getAsJsonObject("course").getAsJsonObject("tokens").size());
    }
}
