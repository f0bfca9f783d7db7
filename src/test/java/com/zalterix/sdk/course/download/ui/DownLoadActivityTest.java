/*
 * Robolectric tests of the package list and DownLoadItemActivity over downloads made through the
 * real managers. Screens are built from recorded or hand-made intents, labels are read by
 * rendering rows through the adapter, and some tests hold the server's monitor so a download is
 * still in flight when the screen opens. They check the bottom button against the package's
 * status, deletion through edit mode and its PlayLogic callback, that destroying the screen drops
 * the manager's listener, that taps pause a download and resume it from its byte, and that running
 * out of storage pauses it.
 */
package com.zalterix.sdk.course.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnevik.Finger;
import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.DownloadManager;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.DownloadTestBase;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.logic.PlayLogic;
import com.zalterix.sdk.course.download.utils.SDCardUtil;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download screens list the downloaded package and its tasks; edit mode deletes a selected task; the task
 * screen opens as its package stands, its bottom button pauses and starts the downloads, and a full storage pauses them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest extends DownloadTestBase {

    private static String text(ListView list, int position, int id) {
        // Builds a fresh row with a null convertView and reads the text bound into it, so the
        // check sees what the adapter would show now.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePackageAndItsTasksAndDeletesASelectedTask() {
        DownloadManager.getInstance(app, "user-screens", 2)
                .addProgramTask("pkg-3", "kng-zip", ZIP, "", "Course C", "Lesson archive", "{}", null);
        awaitFinished("user-screens", "kng-zip");

        ActivityController<DownLoadActivity> packagesScreen = Robolectric.buildActivity(DownLoadActivity.class).setup();
        DownLoadActivity packages = packagesScreen.get();
        ListView packageList = packages.findViewById(R.id.lv_download);
        assertEquals(1, packageList.getAdapter().getCount());
        assertEquals("Course C", text(packageList, 0, R.id.tv_package_title));

        // Robolectric only records the started activity, so the task screen is built from that
        // intent; it carries packageId but no title.
        packageList.performItemClick(null, 0, 0);
        Intent opened = shadowOf(packages).getNextStartedActivity();
        assertEquals("pkg-3", opened.getStringExtra("packageId"));
        ActivityController<DownLoadItemActivity> tasksScreen = Robolectric.buildActivity(DownLoadItemActivity.class, opened).setup();
        DownLoadItemActivity tasks = tasksScreen.get();
        ListView taskList = tasks.findViewById(R.id.lv_download);
        assertEquals(1, taskList.getAdapter().getCount());
        assertEquals("Lesson archive", text(taskList, 0, R.id.tv_task_title));
        // The only task is finished, so onAllTaskInFinishStatus has disabled the button.
        assertFalse(tasks.findViewById(R.id.tv_download_bottom).isEnabled()); // nothing left to start

        final List<DownloadTaskInfo> deleted = new ArrayList<>();
        // The callback receives the list the screen passes to PlayLogic.deleteTask, which must
        // still hold the task after the selection is cleared.
        PlayLogic.getIns().registerDownloadDeleteCallback((context, list) -> deleted.addAll(list));
        tasks.findViewById(R.id.tv_download_edit).performClick();
        // With edit mode on, this row tap adds the task to the selection that delete then uses.
        taskList.performItemClick(null, 0, 0);
        tasks.findViewById(R.id.tv_download_delete).performClick();
        assertEquals(1, deleted.size());
        assertEquals("kng-zip", deleted.get(0).getKnowledgeId());
        assertEquals(0, taskList.getAdapter().getCount());
        assertEquals(null, DownLoadDBHelperDaoImp.getInstance(app).getCourseWare("user-screens", "kng-zip", null));
        // Both screens are destroyed so their listeners are removed before the next screen opens.
        tasksScreen.destroy();
        packagesScreen.destroy();

        // a package whose task waits for a download slot opens as started
        DownLoadDBHelperDaoImp.getInstance(app).saveCourseWare("user-screens",
                new DownloadTaskInfo("pkg-4kng-queued", "pkg-4", LECTURE, "Lecture", 11, "0", "{}"), LECTURE, null, "{}");
        ActivityController<DownLoadItemActivity> queued = Robolectric.buildActivity(DownLoadItemActivity.class,
                new Intent().putExtra("packageId", "pkg-4")).setup();
        // 全部暂停 is the pause-all label, set through onAllTaskInStartStatus when the screen opens.
        assertEquals("全部暂停", ((TextView) queued.get().findViewById(R.id.tv_download_bottom)).getText().toString());
        queued.destroy();
    }

    @Test
    public void aClosedTasksScreenIsNoLongerCalledBackByTheDownloads() {
        DownloadManager.getInstance(app, "user-closed", 2);
        DownLoadDBHelperDaoImp.getInstance(app).saveCourseWare("user-closed",
                new DownloadTaskInfo("pkg-6kng-queued", "pkg-6", LECTURE, "Lecture", 11, "0", "{}"), LECTURE, null, "{}");
        Robolectric.buildActivity(DownLoadItemActivity.class, new Intent().putExtra("packageId", "pkg-6")).setup().destroy();
        // The manager outlives the screen, so after destroy its downloadStatusListener field must
        // be null.
        assertNull(ReflectionHelpers.getField(DownloadInnerManager.getInstance(app, "user-closed", 2), "downloadStatusListener"));
    }

    /**
     * Declared here for the helpers below; being a static field, it is also usable by the earlier
     * test.
     */
    private static final String LECTURE = "https://media.course-platform.example/course-files/lecture.mp4";

    private DownloadTaskInfo lecture(String userId) {
        return DownLoadDBHelperDaoImp.getInstance(app).getCourseWare(userId, "kng-lecture", null);
    }

    /** Starts a 50 MB lecture's download for the user and opens its package while it is in flight. */
    private ActivityController<DownLoadItemActivity> openWhileDownloading(String userId) {
        JsonObject file = new JsonObject();
        // 50 << 20 is 52,428,800 bytes, large enough that the transfer is still going when it is
        // paused.
        file.addProperty("size", 50 << 20);
        server.state.getAsJsonObject("course").getAsJsonObject("files").add("lecture.mp4", file);
        ActivityController<DownLoadItemActivity> screen;
        synchronized (server) { // the stand-in server answers one request at a time: no byte arrives while the screen opens
            DownloadManager.getInstance(app, userId, 2)
                    .addProgramTask("pkg-5", "kng-lecture", LECTURE, "", "Course D", "Lecture", "{}", null);
            screen = Robolectric.buildActivity(DownLoadItemActivity.class, new Intent().putExtra("packageId", "pkg-5")).setup();
        }
        MainLooperWait.held(() -> lecture(userId).getDownloadedSize() > 0); // a progress report is on its way
        return screen;
    }

    @Test
    public void aRunningDownloadIsPausedAndResumedToItsEndByTaps() throws Exception {
        ActivityController<DownLoadItemActivity> screen = openWhileDownloading("user-pause");
        shadowOf(Looper.getMainLooper()).idle(); // its progress reports reach the screen
        ListView taskList = screen.get().findViewById(R.id.lv_download);
        TextView bottom = screen.get().findViewById(R.id.tv_download_bottom);
        assertEquals("下载中", text(taskList, 0, R.id.tv_task_status));
        assertEquals("全部暂停", bottom.getText().toString());

        Finger.tap(bottom);
        // The saved size is read after the pause and compared again 200 ms later.
        long saved = lecture("user-pause").getDownloadedSize();
        Thread.sleep(200);
        assertEquals(saved, lecture("user-pause").getDownloadedSize()); // no more bytes arrive
        assertEquals(13, lecture("user-pause").getStatus());
        assertEquals("已暂停", text(taskList, 0, R.id.tv_task_status));
        assertEquals("全部开始", bottom.getText().toString());

        // the byte it had: the downloader's own count, which may be a buffer past the saved one (written as the pause came)
        long had = DownloadInnerManager.getInstance(app, "user-pause", 2).getSqlDownLoadInfoMap()
                .get("pkg-5kng-lecture").getDownloadedSize();
        // The second tap starts the package again through verifyNetworkStartAll; the server then
        // sees a first request with no Range header and a second starting at had.
        Finger.tap(bottom);
        awaitFinished("user-pause", "kng-lecture");
        JsonObject file = server.state.getAsJsonObject("course").getAsJsonObject("files").getAsJsonObject("lecture.mp4");
        assertEquals("[\"\",\"bytes=" + had + "-\"]", file.get("fetches").toString());
        // The finished file reaches the full 52,428,800 bytes.
        assertEquals(50 << 20, new File(DownloadManager.getInstance(app, "user-pause", 2)
                .getDownloadTaskFilePath("pkg-5", "kng-lecture", LECTURE)).length());
        screen.destroy();
    }

    @Test
    public void aProgressReportPausesThePackageWhenTheStorageHasRunOut() {
        ActivityController<DownLoadItemActivity> screen = openWhileDownloading("user-full");
        // getApplicationContext returns the wrapper itself, so code that asks for the application
        // context still sees the 1,048,576 free bytes from the overridden getFreeSpace.
        SDCardUtil.getInstance(new ContextWrapper(app) { // 1 MB left: below the manager's offline minimum
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File getExternalFilesDir(String type) {
                return new File(app.getExternalFilesDir(type).getPath()) {
                    @Override
                    public long getFreeSpace() {
                        return 1 << 20;
                    }
                };
            }
        });
        // Idling delivers a pending progress report, which finds the storage short and pauses the
        // package.
        shadowOf(Looper.getMainLooper()).idle();
        SDCardUtil.getInstance(app); // the storage as the other tests find it
        // Status 13 and the start-all label 全部开始 show the pause reached both the database and the
        // screen.
        assertEquals(13, lecture("user-full").getStatus());
        assertEquals("全部开始", ((TextView) screen.get().findViewById(R.id.tv_download_bottom)).getText().toString());
        screen.destroy();
    }
}
