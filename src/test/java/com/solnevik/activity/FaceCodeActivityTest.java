/*
 * Drives FaceCodeActivity's face check against a StubServer with target u-7 and threshold 80. A
 * first check with token tk-other ends in the retry state, and a second with tk-u7 succeeds. A
 * third click then sets the study-timer flag and shows the camera layout.
 */
package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.solnevik.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The face check compares the photo with the learner's face, is retried after a failure, then studying starts. */
@RunWith(RobolectricTestRunner.class)
public class FaceCodeActivityTest {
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
    public void startsRetriesAndStartsStudying() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCodeActivity.class);
        // The test expects tk-other to fail against u-7, so the first check ends with the result
        // layout and the retry label.
        intent.putExtra("faceToken", "tk-other");
        intent.putExtra("faceTargetId", "u-7");
        intent.putExtra("faceThreshold", "80");
        FaceCodeActivity activity = Robolectric.buildActivity(FaceCodeActivity.class, intent).setup().get();

        activity.btnFaceTest.performClick();
        // The loading text and layout are shown as soon as the button is clicked, before the
        // server answers.
        assertEquals("识别中...", activity.btnFaceTest.getText().toString());
        assertEquals(View.VISIBLE, activity.faceLoadingLayout.getVisibility());
        Await.until(() -> activity.faceResultLayout.getVisibility() == View.VISIBLE);
        assertEquals("再次识别", activity.tvTryAgain.getText().toString());

        // faceToken is replaced directly before the retry, as a new photo would replace it.
        activity.faceToken = "tk-u7"; // a new photo of the learner
        activity.tvTryAgain.performClick();
        Await.until(() -> "开始学习".equals(activity.tvTryAgain.getText().toString()));
        assertEquals("识别成功", activity.tvTopTitle.getText().toString());

        // After a successful check, the same button starts studying: isBeginTimer becomes true and
        // the camera layout is shown.
        activity.tvTryAgain.performClick();
        assertTrue(activity.isBeginTimer);
        assertEquals(View.VISIBLE, activity.cameraLayout.getVisibility());
    }
}
