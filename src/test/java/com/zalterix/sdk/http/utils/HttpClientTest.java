/*
 * Drives the SDK's HTTP helpers, NetWorkUtils and OKHttpUtil, against a StubServer that each test
 * starts fresh. Results are collected through two handler subclasses that only record their
 * callbacks. Requests end asynchronously, so each test calls MainLooperWait until a recorded field
 * changes, and only then asserts. The tests cover null-string cleanup in answers, certificate
 * checking, interception of status, headers and body, multipart upload with progress, resumed
 * download, and the cache fallback once the server is stopped. Tests that stop the server start a
 * new one, so tearDown always has a server to stop.
 */
package com.zalterix.sdk.http.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;
import com.zalterix.sdk.http.Interface.HttpCallBackInterceptor;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.ssl.TrustAllCerts;
import com.zalterix.sdk.live.lib.http.LiveNetWorkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.CoreApi;
import server.StubServer;

/** OKHttpUtil and NetWorkUtils send their requests and hand the results to the handlers. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * The assertions expect the stub server to answer requests to this host. The post sends type=3
     * as a query parameter and the get sends it as a param map, and the get reads back the log
     * that the post stored.
     */
    private static final String LOG_URL = "http://logs.example/logapi/v1/log";

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A new stub for each test keeps stored logs, files and crashes from carrying over between
        // tests.
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Collects what a text request hands back. */
    static class Result extends TextHttpResponseHandler {
        /**
         * -1 means no callback has set a status yet.
         */
        int code = -1;
        String body;
        Throwable error;
        /**
         * Set by onFinish, which the tests use as the signal that a text request is over, whether
         * it succeeded or failed.
         */
        boolean finished;

        @Override
        public void onSuccess(int statusCode, HttpInfo info, String response, String errorMsg) {
            code = statusCode;
            body = response;
        }

        @Override
        public void onFailure(int statusCode, HttpInfo info, String response, Throwable throwable) {
            code = statusCode;
            error = throwable;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        /**
         * Only works after onSuccess has stored a JSON body. On failure, body stays null and
         * parsing throws.
         */
        JsonObject json() {
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }

    /** Collects what a file request hands back. */
    static class FileResult extends FileHttpResponseHandler {
        String body;
        /**
         * progress and total keep only the last onProgress call, so after an upload they hold the
         * final counts.
         */
        double progress;
        double total;
        /**
         * -1 marks "not finished yet". downloadResumes waits for downloaded >= 0, because a
         * finished download reports a total of 0 or more.
         */
        double downloaded = -1;
        boolean failed;

        @Override
        public void onSuccess(int statusCode, HttpInfo info, String response, String errorMsg) {
            body = response;
        }

        @Override
        public void onFailure(int statusCode, HttpInfo info, String errorResponse, Throwable throwable) {
            failed = true;
        }

        @Override
        public void onProgress(double currentSize, double totalSize) {
            progress = currentSize;
            total = totalSize;
        }

        @Override
        public void onDownLoadedFinsh(int statusCode, String msg, double total) {
            downloaded = total;
        }
    }

    @Test
    public void nullStringsInAnAnswerBecomeEmptyOnes() {
        // The answer holds "null" both bare and wrapped in escaped quotes. Both utilities must
        // turn either form into an empty string, so "nick":"\"null\"" becomes "nick":"".
        String answer = "{\"name\":\"null\",\"nick\":\"\\\"null\\\"\"}";
        assertEquals("{\"name\":\"\",\"nick\":\"\"}", NetWorkUtils.getInstance().rePlaceNull(answer));
        assertEquals("{\"name\":\"\",\"nick\":\"\"}", LiveNetWorkUtils.getInstance().rePlaceNull(answer));
    }

    @Test(expected = CertificateException.class)
    public void aSelfSignedServerCertificateIsNotTrusted() throws Exception {
        String pem = "" +
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBkzCCATmgAwIBAgIUX0rKiyLf6pyG4vE8aKmm18ziTcswCgYIKoZIzj0EAwIw\n" +
            "HjEcMBoGA1UEAwwTc2VsZi1zaWduZWQuZXhhbXBsZTAgFw0yNjEyMTgwMjU1MDBa\n" +
            "GA8yMTI2MTEyNDAyNTUwMFowHjEcMBoGA1UEAwwTc2VsZi1zaWduZWQuZXhhbXBs\n" +
            "ZTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABBMnq2Ap33QkVhr0flipwg53MH09\n" +
            "LV9gdv5yB4GnLTzMrNwvBi2B63z/4/DmBsSRuJ4Cx4jihFOTJl37AVzsb6WjUzBR\n" +
            "MB0GA1UdDgQWBBQ+B/u8xqyQdfWiWsWi+0LJ+W0QkzAfBgNVHSMEGDAWgBQ+B/u8\n" +
            "xqyQdfWiWsWi+0LJ+W0QkzAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gA\n" +
            "MEUCIQCXJGmMrVkcZnCeBl777hLg5z0+waX8ly8nQiouqB2OsgIgSFgrtPXx7nhs\n" +
            "L/Pyh+uEoMHCGt2utz2ehhKSL/oVk0s=\n" +
            "-----END CERTIFICATE-----\n";
        // The PEM text only needs to parse into an X509Certificate that is handed to
        // checkServerTrusted.
        X509Certificate selfSigned = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        // The test passes only if checkServerTrusted throws CertificateException for this
        // one-certificate chain.
        new TrustAllCerts().checkServerTrusted(new X509Certificate[]{selfSigned}, "ECDHE_ECDSA");
    }

    @Test
    public void getAndPostWithHeadersAndMultipartUploadReachTheHandlers() throws Exception {
        final List<String> intercepted = new ArrayList<>();
        // The interceptor gets each finished request's status, headers and body. It joins them
        // into one string, so a single list comparison checks all three.
        NetWorkUtils.getInstance().setCallBackInterceptor(new HttpCallBackInterceptor() {
            @Override
            public void ReQuestMessage(String url, Map headerMap, String requestBody, int statusCode, String responseString) {
                intercepted.add(statusCode + " " + headerMap.get("Source") + " " + requestBody);
            }
        });
        Result posted = new Result();
        NetWorkUtils.getInstance().post(context, LOG_URL + "?type=3", Collections.singletonMap("Source", "2"),
                "{\"logtitle\":\"course opened\"}", posted);
        MainLooperWait.until(() -> posted.finished);
        // The interceptor is a setting on the shared singleton, so it is cleared before any later
        // request could add to the list.
        NetWorkUtils.getInstance().setCallBackInterceptor(null);
        assertEquals(200, posted.code);
        // A count of 1 means the stub stored exactly this one log entry.
        assertEquals(1, posted.json().get("count").getAsInt());
        assertEquals(Collections.singletonList("200 2 {\"logtitle\":\"course opened\"}"), intercepted);

        // setHeaderStatic sets Source on OKHttpUtil for later requests, instead of passing it with
        // each call as the post did.
        OKHttpUtil.getInstance().setHeaderStatic("Source", "2");
        Result listed = new Result();
        OKHttpUtil.getInstance().get(context, LOG_URL, Collections.singletonMap("type", "3"), listed);
        MainLooperWait.until(() -> listed.finished);
        // The get reads back the entry the post stored, so both utilities must reach the same stub
        // state.
        assertEquals("course opened", listed.json().getAsJsonArray("logs").get(0).getAsJsonObject().get("logtitle").getAsString());

        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 5000 zero bytes. Only the size matters, and it is checked against both the stub's
            // report and the progress total.
            out.write(new byte[5000]);
        }
        Map<String, String> form = Collections.singletonMap("homeworkId", "17");
        FileResult first = new FileResult();
        // The same file and form field go once through each utility. The first call checks
        // progress reporting, the second checks the stub's description of what arrived.
        OKHttpUtil.getInstance().UploadFileByMultipartBodyAndProgress(context, "upload", "http://files.example/upload",
                new HashMap<String, String>(), form, photo, first);
        // File handlers have no onFinish flag here, so the test waits for the success body.
        MainLooperWait.until(() -> first.body != null);
        FileResult second = new FileResult();
        NetWorkUtils.getInstance().UploadFileByMultipartBodyAndProgress(context, "upload", "http://files.example/upload",
                Collections.singletonMap("Source", "2"), form, photo, second);
        MainLooperWait.until(() -> second.body != null);

        JsonObject answer = new JsonParser().parse(second.body).getAsJsonObject();
        JsonObject file = answer.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("photo.jpg", file.get("name").getAsString());
        assertEquals(5000, file.get("size").getAsInt());
        assertEquals("17", answer.getAsJsonObject("fields").get("homeworkId").getAsString());
        // total and progress both equal to 5000 means the last progress call covered the whole
        // file.
        assertEquals(5000, first.total, 0);
        assertEquals(first.total, first.progress, 0);
    }

    @Test
    public void downloadResumesAfterThePartAlreadySaved() throws Exception {
        // The bytes the stub serves for course.pdf come from the stub's own state, so the test
        // needs no separate copy of the file.
        byte[] expected = CoreApi.content("course.pdf", server.state.getAsJsonObject("core")
                .getAsJsonObject("files").getAsJsonObject("course.pdf"));
        File folder = new File(context.getCacheDir(), "pdf");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "course.pdf"))) {
            // The first 120000 bytes are saved in advance as the part already downloaded.
            // Afterwards the file must equal the whole content, and the reported total must be the
            // full length, not just the remainder.
            out.write(expected, 0, 120000);
        }

        FileResult result = new FileResult();
        OKHttpUtil.getInstance().downloadFile(context, "pdf", "http://files.example/files/course.pdf",
                folder.getAbsolutePath(), "course.pdf", result);
        MainLooperWait.until(() -> result.downloaded >= 0);

        assertEquals(expected.length, result.downloaded, 0);
        assertArrayEquals(expected, Files.readAllBytes(new File(folder, "course.pdf").toPath()));
    }

    @Test
    public void aWrongUrlFailsAtOnceAndAFailedGetFallsBackToTheCache() throws Exception {
        Result wrong = new Result();
        // The URL has no scheme. The failure and onFinish must arrive during the call itself,
        // because the asserts follow with no wait.
        NetWorkUtils.getInstance().post(context, "logs.example/no-scheme", null, "{}", wrong);
        assertTrue(wrong.error instanceof IllegalArgumentException);
        assertTrue(wrong.finished);

        FileResult missing = new FileResult();
        OKHttpUtil.getInstance().downloadFile(context, "pdf", "http://files.example/files/missing.pdf",
                context.getCacheDir().getAbsolutePath(), "missing.pdf", missing);
        MainLooperWait.until(() -> missing.failed);
        // After the failure, a short sleep and then idling the main looper lets any late callback
        // land. The null body check therefore shows that no success followed the failure.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(missing.body);

        // The stub is addressed directly by its loopback port, so stopping it makes the next
        // request fail.
        String url = "http://127.0.0.1:" + server.port() + "/logapi/v1/log";
        Map<String, String> headers = Collections.singletonMap("Source", "2");
        Map<String, String> params = Collections.singletonMap("type", "3");
        Result fresh = new Result();
        // This call succeeds from the network. It supplies the answer that the
        // NETWORK_FAIL_ELSE_CACHED call below must fall back to.
        NetWorkUtils.getInstance().get(context, CacheType.NETWORK_FAIL_ELSE_CACHED, url, headers, params, fresh);
        MainLooperWait.until(() -> fresh.finished);

        server.stop();
        Result cached = new Result();
        // The same URL, headers and params with the server down. The earlier answer must come back
        // as a 200 with the same body.
        NetWorkUtils.getInstance().get(context, CacheType.NETWORK_FAIL_ELSE_CACHED, url, headers, params, cached);
        MainLooperWait.until(() -> cached.finished);
        assertEquals(200, cached.code);
        assertEquals(fresh.body, cached.body);

        Result failed = new Result();
        // ONLY_NETWORK has no fallback, so the same request must report an error.
        NetWorkUtils.getInstance().get(context, CacheType.ONLY_NETWORK, url, headers, params, failed);
        MainLooperWait.until(() -> failed.finished);
        assertTrue(failed.error != null);
        // Restarted so that tearDown's stop has a running server.
        server = StubServer.start(0);
    }

    @Test
    public void aFailedGetOfAUrlNeverCachedReportsTheFailure() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/logapi/v1/log";
        // Stopped before any request is made, so no earlier answer exists in this test for the
        // fallback to return.
        server.stop();
        Result failed = new Result();
        NetWorkUtils.getInstance().get(context, CacheType.NETWORK_FAIL_ELSE_CACHED, url, null, null, failed);
        MainLooperWait.until(() -> failed.finished);
        // Restarted before the assertion, so tearDown stops a running server whether the test
        // passes or fails.
        server = StubServer.start(0);
        assertTrue(failed.error != null);
    }
}
