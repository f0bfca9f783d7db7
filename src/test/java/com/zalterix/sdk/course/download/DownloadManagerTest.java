/*
 * Robolectric tests of downloads through DownloadManager and DownloadInnerManager against the base
 * class's server, checking the files left on disk and the requests the server records. They cover
 * a whole file, one sent without a length, a video playlist with its segments and a document's
 * images, a resume from a partly written temp file, and a stop when the network turns to mobile
 * data. Native files are compared only from offset 56 to the end, and the first test also requires
 * byte 1 to differ from the served one. Tests that start or stop a task by hand register the heard
 * listener first and wait on its events.
 */
package com.zalterix.sdk.course.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.nativeDowanloader.DownloadAppendListener;
import com.zalterix.sdk.course.download.netMonitor.NetworkManager;
import com.zalterix.sdk.course.download.utils.DownloadFileUtil;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.CoreApi;

/** Offline downloads through DownloadManager: a native file, scrambled on disk and stored as complete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest extends DownloadTestBase {

    @Test
    public void aNativeFileDownloadsToCompletionScrambled() throws Exception {
        // Each test uses its own user id, so its tasks and database rows stay apart from the other
        // tests'.
        DownloadManager manager = DownloadManager.getInstance(app, "user-native", 2);
        final String[] appended = new String[1];
        manager.addProgramTask("pkg-1", "kng-zip", ZIP, "", "Course A", "Lesson archive", "{}", new DownloadAppendListener() {
            public void onTaskAppendSuccess(String packageId, String mediaId, String filePath) { appended[0] = filePath; }
            public void onTaskAppendFailed(String packageId, String mediaId, String filePath, int errorCode) { appended[0] = "failed " + errorCode; }
        });
        awaitFinished("user-native", "kng-zip");

        assertEquals(2, manager.checkExist("pkg-1", "kng-zip", ZIP)); // finished
        byte[] onDisk = Files.readAllBytes(new File(manager.getDownloadTaskFilePath("pkg-1", "kng-zip", ZIP)).toPath());
        JsonObject file = server.state.getAsJsonObject("course").getAsJsonObject("files").getAsJsonObject("lesson.zip");
        byte[] served = CoreApi.content("lesson.zip", file);
        // The scrambled file keeps the served length and changes byte 1, while everything from
        // offset 56 to the end is identical, so only the head may differ.
        assertEquals(served.length, onDisk.length);
        assertNotEquals(served[1], onDisk[1]);
        assertArrayEquals(Arrays.copyOfRange(served, 56, served.length), Arrays.copyOfRange(onDisk, 56, onDisk.length));
    }

    @Test
    public void aFileServedWithoutItsLengthDownloadsToCompletion() throws Exception {
        byte[] served = CoreApi.content("lesson.zip",
                server.state.getAsJsonObject("course").getAsJsonObject("files").getAsJsonObject("lesson.zip"));
        // Port 0 lets the system pick a free port, which the task URL then reads back from
        // getAddress.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0); // no Content-Length: the body comes in chunks
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        chunked.start();
        try {
            // The handler sits at "/", so any path returns the same bytes.
            String url = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/course-files/lesson.zip";
            DownloadManager manager = DownloadManager.getInstance(app, "user-chunked", 2);
            // A null append listener is accepted here; completion is observed by awaitFinished
            // instead.
            manager.addProgramTask("pkg-4", "kng-chunked", url, "", "Course A", "Lesson archive", "{}", null);
            awaitFinished("user-chunked", "kng-chunked");

            byte[] onDisk = Files.readAllBytes(new File(manager.getDownloadTaskFilePath("pkg-4", "kng-chunked", url)).toPath());
            assertEquals(served.length, onDisk.length);
            assertArrayEquals(Arrays.copyOfRange(served, 56, served.length), Arrays.copyOfRange(onDisk, 56, onDisk.length));
        } finally {
            chunked.stop(0);
        }
    }

    @Test
    public void aVideoAndADocumentGoThroughTheBaiduDownloaders() {
        DownloadManager manager = DownloadManager.getInstance(app, "user-baidu", 2);
        manager.addProgramTask("pkg-2", "kng-video", "video-1", "", "", "Course B", "Introduction", "{}", 1, null);
        manager.addProgramTask("pkg-2", "kng-doc", "doc-1", "", "", "Course B", "Slides", "{}", 2, null);
        String video = "https://media.course-platform.example/course-media/intro-480p.m3u8";
        MainLooperWait.until(() -> finished("user-baidu", "kng-video") && finished("user-baidu", "kng-doc"));

        // The video's file is looked up by its playlist URL, not by the id given to
        // addProgramTask, and its directory must hold three .ts segments.
        File playlist = new File(manager.getDownloadTaskFilePath("pkg-2", "kng-video", video));
        assertEquals(3, playlist.getParentFile().list((dir, name) -> name.endsWith(".ts")).length);
        // A document's path, looked up with an empty URL, is a directory whose png subdirectory
        // holds twelve files.
        File document = new File(manager.getDownloadTaskFilePath("pkg-2", "kng-doc", ""));
        assertEquals(12, new File(document, "png").list().length);
    }

    /** The download list's listener, which the downloaders need before they start or stop a task by hand. */
    private static DownloadStatusListener heard(final List<String> events) {
        // Records pending, start, success, error and stop as "event id" strings for contains
        // checks; progress reports are not recorded.
        return new DownloadStatusListener() {
            public void onPending(String id) { events.add("pending " + id); }
            public void onStart(String id) { events.add("start " + id); }
            public void onSuccess(String id) { events.add("success " + id); }
            public void onError(String id, String msg) { events.add("error " + id); }
            public void onProgress(String id, float progress) { }
            public void onStop(String id) { events.add("stop " + id); }
        };
    }

    @Test
    public void aStoppedNativeDownloadResumesFromTheByteItHad() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app, "user-resume", 2);
        byte[] served = CoreApi.content("lesson.zip",
                server.state.getAsJsonObject("course").getAsJsonObject("files").getAsJsonObject("lesson.zip"));
        // 100000 bytes, the point the interrupted download is made to have reached.
        int had = 100000;
        // as an interrupted download leaves it: the DB row stopped at the byte it had, the temp file that far
        DownLoadDBHelperDaoImp db = DownLoadDBHelperDaoImp.getInstance(app);
        // The task id is the package id followed by the knowledge id, and status 13 is the state a
        // paused download keeps.
        DownloadTaskInfo row = db.saveCourseWare("user-resume", new DownloadTaskInfo("pkg-3kng-resume", "pkg-3", ZIP, "Lesson archive", 13, "33", "{}"), ZIP, null, "{}");
        row.setKnowledgeId("kng-resume");
        row.setTotalSize(served.length);
        row.setDownloadedSize(had);
        db.updateCourseWare("user-resume", row);
        File temp = new File(DownloadFileUtil.getUserNativeDownloadTempPath() + DownloadFileUtil.getDownloadFileNewNameByUrl(ZIP));
        temp.getParentFile().mkdirs();
        try (RandomAccessFile partial = new RandomAccessFile(temp, "rw")) {
            // The temp file is preallocated to the full length with only the first 100000 bytes
            // written, so its size alone does not show how far it got; the resume point has to
            // come from the row's downloaded size.
            partial.setLength(served.length);
            partial.write(served, 0, had);
        }

        // the app starts the downloads again, and the download list starts the stopped task
        manager.initDownloadTask();
        DownloadInnerManager inner = DownloadInnerManager.getInstance(app, "user-resume", 2);
        inner.registerDownloadStatusListener(heard(new ArrayList<String>()));
        inner.startProgramTask("kng-resume", ZIP);
        awaitFinished("user-resume", "kng-resume");

        JsonObject file = server.state.getAsJsonObject("course").getAsJsonObject("files").getAsJsonObject("lesson.zip");
        // Exactly one request reached the server, and it asked for bytes=100000-, so nothing
        // already on disk was fetched again.
        assertEquals("[\"bytes=" + had + "-\"]", file.get("fetches").toString());
        byte[] onDisk = Files.readAllBytes(new File(manager.getDownloadTaskFilePath("pkg-3", "kng-resume", ZIP)).toPath());
        assertEquals(served.length, onDisk.length);
        assertArrayEquals(Arrays.copyOfRange(served, 56, served.length), Arrays.copyOfRange(onDisk, 56, onDisk.length));
    }

    @Test
    public void switchingToMobileNetworkStopsRunningTasks() throws Exception {
        // the policy listens through the network-state utility of its time (another test may have replaced it)
        Field instance = NetworkManager.class.getDeclaredField("networkManager");
        instance.setAccessible(true);
        // Clearing the static instance makes the next use create one for this test's application.
        instance.set(null, null);
        DownloadManager manager = DownloadManager.getInstance(app, "user-network", 2);
        List<String> events = new ArrayList<>();
        DownloadInnerManager.getInstance(app, "user-network", 2).registerDownloadStatusListener(heard(events));

        synchronized (server) { // the stand-in server answers one request at a time: the download stays in flight
            manager.addProgramTask("pkg-4", "kng-net", ZIP, "", "Course C", "Lesson archive", "{}", null);
            MainLooperWait.until(() -> events.contains("start kng-net"));

            // the phone moves from Wi-Fi to mobile data: the system broadcast goes through the network service
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            // Clearing the recorded services makes getNextStartedService below return the one this
            // broadcast starts; Robolectric does not run it, so it is built and given a start
            // command by hand.
            shadowOf(app).clearStartedServices();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildService(NetWorkStatueService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // The stop arrives asynchronously, so it is waited for before the running count and
            // the row's paused status 13 are checked.
            MainLooperWait.until(() -> events.contains("stop kng-net"));

            assertEquals(0, DownloadInnerManager.getInstance(app, "user-network", 2).getNativeRunningTaskCount());
            assertEquals(13, DownLoadDBHelperDaoImp.getInstance(app).getCourseWare("user-network", "kng-net", null).getStatus());
        }
    }
}
