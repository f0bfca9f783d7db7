/*
 * Opens DoHomeworkActivity for homework hw-1 against a StubServer, fills in the homework, submits
 * it and checks the toasts and the server's recorded state. Each photo is added like this: click
 * the grid's first cell, take the ACTION_IMAGE_CAPTURE intent it starts, write bytes to the cache
 * file named after the output URI, then return RESULT_OK. The server is started before each test
 * and stopped after it. FileProvider's static cache is reset so that paths resolve against this
 * test's app.
 */
package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.solnevik.Await;
import com.solnevik.R;

import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.io.FileOutputStream;

import server.StubServer;

/** Homework with an answer and two photos is uploaded and submitted; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class DoHomeworkActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // Camera permission is granted before any test opens the activity, so the grid click can
        // start the camera directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider keeps the storage roots of the first test's app; this test's app has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private DoHomeworkActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoHomeworkActivity.class);
        intent.putExtra("homeworkId", "hw-1");
        DoHomeworkActivity activity = Robolectric.buildActivity(DoHomeworkActivity.class, intent).setup().get();
        // open returns only once the homework loaded from the server carries the ID hw-1, so later
        // steps act on loaded data.
        Await.until(() -> "hw-1".equals(activity.homeworkDate.getID()));
        return activity;
    }

    private void takePhoto(DoHomeworkActivity activity, GridView grid) throws Exception {
        shadowOf(grid).performItemClick(0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the photo where it was asked to
        String path = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString();
        // The file is named after the last segment of the output URI and written under
        // getCacheDir(); the four bytes only need to exist.
        File target = new File(activity.getCacheDir(), path.substring(path.lastIndexOf('/') + 1));
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The result data is null, so the activity must find the photo at the output path it asked
        // for.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void submitsTheAnswerWithTwoPhotos() throws Exception {
        DoHomeworkActivity activity = open();
        GridView grid = activity.findViewById(R.id.hw_grid);
        takePhoto(activity, grid);
        // The sleep makes the second capture start at a later millisecond than the first.
        Thread.sleep(2);
        takePhoto(activity, grid);
        // After two photos, configListData holds 3 entries; the server check below expects only
        // two attachments.
        assertEquals(3, activity.configListData.size());

        activity.editDoHomeWork.setText("安全第一，预防为主，综合治理");
        activity.findViewById(R.id.hw_submit).performClick();
        Await.until(activity::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject homework = server.state.getAsJsonObject("app").getAsJsonObject("homeworks").getAsJsonObject("hw-1");
        assertEquals("安全第一，预防为主，综合治理", homework.get("SubmitedContents").getAsString());
        // SubmitedAttachments is a comma-joined string, so splitting it gives one entry per
        // uploaded photo.
        assertEquals(2, homework.get("SubmitedAttachments").getAsString().split(",").length);
        // core.files must hold at least 4 entries; this is a lower bound, not an exact count.
        assertTrue(server.state.getAsJsonObject("core").getAsJsonObject("files").size() >= 4);
    }

    @Test
    public void anEmptyHomeworkIsRefused() {
        DoHomeworkActivity activity = open();
        activity.findViewById(R.id.hw_submit).performClick();
        assertEquals("请输入答案或者选择作业附件！", ShadowToast.getTextOfLatestToast());
        // With no answer and no photo, submit only shows the refusal toast, and startCommiting
        // stays false.
        assertEquals(false, activity.startCommiting);
    }
}
