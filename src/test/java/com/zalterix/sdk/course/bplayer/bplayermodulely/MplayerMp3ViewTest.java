package com.zalterix.sdk.course.bplayer.bplayermodulely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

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

/** Job C2: the audio player view plays a course audio item and hands its buttons to the host. */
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

    /** Job C2: a tap on the play/pause button pauses the audio, a second tap resumes it. */
    @Test
    public void playPauseTapsPauseAndResume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerMp3View view = new MplayerMp3View(activity);
        activity.setContentView(view);
        PlayInfo info = new PlayInfo();
        info.setFileId("audio-1");
        info.setTitle("Lesson 1");
        view.setData(info);
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);

        assertTrue(MplayerVideoViewTest.fingerSized(view.mediaController.playButton));
        Finger.tap(view.mediaController.playButton);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, view.getPlayState());
        Finger.tap(view.mediaController.playButton);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PLAYING, view.getPlayState());
    }

    @Test
    public void playsTheAudioAndHandsNextToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerMp3View view = new MplayerMp3View(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        view.registerPlayerStatusListener(MplayerVideoViewTest.recorder(events));
        view.registerOnClickPlayerMp3Listener(new OnClickPlayerMp3Listener() {
            public void onClickLast(Context context) { events.add("last"); }
            public void onClickNext(Context context) { events.add("next"); }
            public void onClickShare(Context context) { events.add("share"); }
        });

        PlayInfo info = new PlayInfo();
        info.setFileId("audio-1");
        info.setTitle("Lesson 1");
        view.setData(info);
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        assertTrue(events.toString(), events.contains("start"));

        view.findViewById(R.id.img_video_next).performClick();
        assertEquals("next", events.get(events.size() - 1));
    }
}
