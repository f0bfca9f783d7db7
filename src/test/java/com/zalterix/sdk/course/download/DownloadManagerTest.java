package com.zalterix.sdk.course.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Environment;
import android.app.Application;

import com.google.gson.JsonObject;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.nativeDowanloader.DownloadAppendListener;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.CoreApi;
import server.StubServer;

/** Job C9: offline downloads through DownloadManager: a native file, scrambled on disk and stored as complete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final String ZIP = "https://media.course-platform.example/course-files/lesson.zip";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the SDK caches to the storage card
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        NetWorkStatueService.nowCns = CommitteeNetworkStatus.WIFI; // as the network service found it
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Whether the course DB holds the task as downloaded (status 15). */
    private boolean finished(String userId, String knowledgeId) {
        DownloadTaskInfo task = DownLoadDBHelperDaoImp.getInstance(app).getCourseWare(userId, knowledgeId, null);
        return task != null && task.getStatus() == 15;
    }

    @Test
    public void aNativeFileDownloadsToCompletionScrambled() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app, "user-native", 2);
        final String[] appended = new String[1];
        manager.addProgramTask("pkg-1", "kng-zip", ZIP, "", "Course A", "Lesson archive", "{}", new DownloadAppendListener() {
            public void onTaskAppendSuccess(String packageId, String mediaId, String filePath) { appended[0] = filePath; }
            public void onTaskAppendFailed(String packageId, String mediaId, String filePath, int errorCode) { appended[0] = "failed " + errorCode; }
        });
        MainLooperWait.until(() -> finished("user-native", "kng-zip"));

        assertEquals(2, manager.checkExist("pkg-1", "kng-zip", ZIP)); // finished
        byte[] onDisk = Files.readAllBytes(new File(manager.getDownloadTaskFilePath("pkg-1", "kng-zip", ZIP)).toPath());
        JsonObject file = server.state.getAsJsonObject("course").getAsJsonObject("files").getAsJsonObject("lesson.zip");
        byte[] served = CoreApi.content("lesson.zip", file);
        assertEquals(served.length, onDisk.length);
        assertNotEquals(served[1], onDisk[1]);
        assertArrayEquals(Arrays.copyOfRange(served, 56, served.length), Arrays.copyOfRange(onDisk, 56, onDisk.length));
    }

    @Test
    public void aVideoAndADocumentGoThroughTheBaiduDownloaders() {
        DownloadManager manager = DownloadManager.getInstance(app, "user-baidu", 2);
        manager.addProgramTask("pkg-2", "kng-video", "video-1", "", "", "Course B", "Introduction", "{}", 1, null);
        manager.addProgramTask("pkg-2", "kng-doc", "doc-1", "", "", "Course B", "Slides", "{}", 2, null);
        String video = "https://media.course-platform.example/course-media/intro-480p.m3u8";
        MainLooperWait.until(() -> finished("user-baidu", "kng-video") && finished("user-baidu", "kng-doc"));

        File playlist = new File(manager.getDownloadTaskFilePath("pkg-2", "kng-video", video));
        assertEquals(3, playlist.getParentFile().list((dir, name) -> name.endsWith(".ts")).length);
        File document = new File(manager.getDownloadTaskFilePath("pkg-2", "kng-doc", ""));
        assertEquals(12, new File(document, "png").list().length);
    }
}
