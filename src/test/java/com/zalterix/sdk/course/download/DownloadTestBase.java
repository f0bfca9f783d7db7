package com.zalterix.sdk.course.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.StubServer;

/** The setting of the offline-download tests: the stand-in server, a mounted storage card, Wi-Fi. */
public abstract class DownloadTestBase {

    /**
     * This is the archive the stub server serves; its file name is also the key of its entry under
     * course files in the server state.
     */
    protected static final String ZIP = "https://media.course-platform.example/course-files/lesson.zip";

    protected StubServer server;
    protected Application app;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the SDK caches to the storage card
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // A static field, set for every test so that a change made by one test (the network
        // switch) doesn't reach the next.
        NetWorkStatueService.nowCns = CommitteeNetworkStatus.WIFI; // as the network service found it
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits, the main looper held, until the native download is saved as finished, then runs the downloader's reports. */
    protected void awaitFinished(String userId, String knowledgeId) {
        // With the looper held, the finished row must come from off the main thread. The
        // downloader's reports, posted to the main looper, run only at the idle after the wait.
        MainLooperWait.held(() -> finished(userId, knowledgeId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the course DB holds the task as downloaded (status 15). */
    protected boolean finished(String userId, String knowledgeId) {
        DownloadTaskInfo task = DownLoadDBHelperDaoImp.getInstance(app).getCourseWare(userId, knowledgeId, null);
        // A task with no row yet counts as not finished.
        return task != null && task.getStatus() == 15;
    }
}
