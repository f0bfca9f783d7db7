package com.zalterix.sdk.course.download.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterix.sdk.course.download.DownloadManager;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.DownloadTestBase;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.logic.PlayLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job C10: the download screens list the downloaded package and its tasks; edit mode deletes a selected task. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest extends DownloadTestBase {

    private static String text(ListView list, int position, int id) {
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

        packageList.performItemClick(null, 0, 0);
        Intent opened = shadowOf(packages).getNextStartedActivity();
        assertEquals("pkg-3", opened.getStringExtra("packageId"));
        ActivityController<DownLoadItemActivity> tasksScreen = Robolectric.buildActivity(DownLoadItemActivity.class, opened).setup();
        DownLoadItemActivity tasks = tasksScreen.get();
        ListView taskList = tasks.findViewById(R.id.lv_download);
        assertEquals(1, taskList.getAdapter().getCount());
        assertEquals("Lesson archive", text(taskList, 0, R.id.tv_task_title));

        final List<DownloadTaskInfo> deleted = new ArrayList<>();
        PlayLogic.getIns().registerDownloadDeleteCallback((context, list) -> deleted.addAll(list));
        tasks.findViewById(R.id.tv_download_edit).performClick();
        taskList.performItemClick(null, 0, 0);
        tasks.findViewById(R.id.tv_download_delete).performClick();
        assertEquals(1, deleted.size());
        assertEquals("kng-zip", deleted.get(0).getKnowledgeId());
        assertEquals(0, taskList.getAdapter().getCount());
        assertEquals(null, DownLoadDBHelperDaoImp.getInstance(app).getCourseWare("user-screens", "kng-zip", null));
        tasksScreen.destroy();
        packagesScreen.destroy();
    }
}
