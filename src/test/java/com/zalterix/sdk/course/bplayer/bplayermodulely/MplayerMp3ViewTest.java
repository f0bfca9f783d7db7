/*
 * Checks the two audio player views against a server started before each test. The basic view
 * plays an audio item and reports start to a recording status listener. Taps on its play button
 * then toggle it between playing and paused. Both views pass previous, next and share taps to a
 * host listener and finish the activity on close. Two shared helpers build that host listener and
 * tap the buttons, so both tests assert the same taps and the same closing.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.solnevik.Finger;
import com.zalterix.sdk.course.bplayer.OnClickPlayerMp3Listener;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The audio player views play a course audio item, pause and resume by a tap on play/pause, and hand their buttons to the host. */
@RunWith(RobolectricTestRunner.class)
public class MplayerMp3ViewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playsTheAudioAndHandsItsButtonsToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerMp3View view = new MplayerMp3View(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        // Reuses the video test's recorder, which notes each status callback as a word such as
        // start.
        view.registerPlayerStatusListener(MplayerVideoViewTest.recorder(events));
        final List<String> taps = new ArrayList<>();
        view.registerOnClickPlayerMp3Listener(host(taps));

        PlayInfo info = new PlayInfo();
        info.setFileId("audio-1");
        info.setTitle("Lesson 1");
        view.setData(info);
        // Play loads asynchronously; the wait below polls the main looper until the state reaches
        // playing.
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        assertTrue(events.toString(), events.contains("start"));
        // The play button must fit a 24dp fingertip before it is tapped.
        assertTrue(Finger.fits(view.mediaController.playButton, 24));
        // Each tap changes the state at once, with no wait: playing to paused, then back to
        // playing.
        Finger.tap(view.mediaController.playButton);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, view.getPlayState());
        Finger.tap(view.mediaController.playButton);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PLAYING, view.getPlayState());

        tapButtons(view, taps);
        // Close, tapped last inside tapButtons, finishes the hosting activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void advancePlayerHandsItsButtonsToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerMp3AdvanceView view = new MplayerMp3AdvanceView(activity);
        activity.setContentView(view);
        final List<String> taps = new ArrayList<>();
        view.registerOnClickPlayerMp3Listener(host(taps));
        // No play call here; idling the main looper runs the view's posted work before the buttons
        // are tapped.
        shadowOf(Looper.getMainLooper()).idle();

        tapButtons(view, taps);
        assertTrue(activity.isFinishing());
    }

    /** The host: previous and next change its track, share shares. */
    private static OnClickPlayerMp3Listener host(final List<String> taps) {
        // Only the previous, next and share callbacks are implemented, and each appends its name
        // so the order can be checked.
        return new OnClickPlayerMp3Listener() {
            public void onClickLast(Context context) { taps.add("last"); }
            public void onClickNext(Context context) { taps.add("next"); }
            public void onClickShare(Context context) { taps.add("share"); }
        };
    }

    /** A finger taps previous, next, share and close (a fingertip, 40dp, fits on it); the first three reach the host, close closes the screen. */
    private static void tapButtons(MplayerMp3Base view, List<String> taps) {
        Finger.tap(view.findViewById(R.id.img_video_last));
        Finger.tap(view.findViewById(R.id.img_video_next));
        Finger.tap(view.findViewById(R.id.im_sdk_play_share));
        // The string must be exactly last, next, share, so each tap must reach the host once and
        // in this order.
        assertEquals("[last, next, share]", taps.toString());
        View close = view.findViewById(R.id.im_sdk_play_close);
        // Close must fit the larger 40dp fingertip, unlike the 24dp used for the play button.
        assertTrue(Finger.fits(close, 40));
        Finger.tap(close);
    }
}
