package com.zalterix.sdk.course.bplayer.bplayermodulely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.solnevik.Finger;
import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The older MplayerView API plays a lesson URL as the lesson (no pre-roll ad), so the host hears it start; a listed video plays with its token; a finger works its controls. */
@RunWith(RobolectricTestRunner.class)
public class MplayerViewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so one test's playback state never reaches the next.
        server = StubServer.start(0);
        NetWorkStatueService.nowCns = CommitteeNetworkStatus.WIFI; // as the network service found it
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playUrlStartsTheLesson() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerView view = new MplayerView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        view.registerPlayerStatusListener(MplayerVideoViewTest.recorder(events));

        // as the app's player screen calls it for a course item
        view.play("https://media.course-platform.example/course-files/lesson.mp3", false, false, 0, "Lesson 1", false, null, false, true);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);

        // Exactly one event, start: nothing plays before the lesson.
        assertEquals("[start]", events.toString());
        // The ad countdown stays hidden, as no pre-roll plays.
        assertEquals(android.view.View.GONE, view.linear_sdk_advertisement_timing.getVisibility());
    }

    @Test
    public void playVideoWithTokenPlaysTheListedVideoWithItsRateLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerView view = new MplayerView(activity);
        activity.setContentView(view);

        view.playVideoWithToken("kng-1", "video-1", "Introduction", false, false, 0, true, null, false, true);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);

        // The played URL comes from the server's listing for video-1, not from the arguments
        // passed.
        assertEquals("https://media.course-platform.example/course-media/intro-480p.m3u8", view.getUrl());
        // The label text is set even in portrait, where the rate view is not shown.
        assertEquals("标清", view.tvVideoRate.getText().toString());

        // a tap on the video shows the control bar over its bottom (the rate only in full screen), a second tap hides it
        Finger.tap(view.bVideoView);
        // The download and full-screen buttons are on the bar with play and the seek bar.
        MplayerVideoViewTest.assertControlsOnScreen(view, view.imgDownloadVideo, view.imgFullScreen);
        Finger.tap(view.bVideoView);
        assertFalse(view.mediaController.isShown());

        Finger.tap(view.bVideoView);
        Finger.tap(view.mediaController.playButton);
        // The state is checked right after the tap; no looper wait is needed.
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, view.getPlayState());
        Finger.tap(view.mediaController.playButton);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PLAYING, view.getPlayState());
        Finger.doubleTap(view.bVideoView);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, view.getPlayState());
        Finger.doubleTap(view.bVideoView);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PLAYING, view.getPlayState());
    }

    /** Full screen fills the landscape window with the video and its bar; there the pause ad closes and the rate list opens; the top bar turns the player back, and in portrait the back button closes the screen. */
    @Test
    public void fullScreenFillsTheWindowAndTheBackButtonClosesTheScreen() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        MplayerView view = new MplayerView(activity);
        activity.setContentView(view);
        AdvertisementBean ad = new AdvertisementBean();
        ad.setLogoUrl("https://media.course-platform.example/course-files/p1.png");
        // The ad's logo URL is what the pause ad in turnsFullScreenAndBack shows.
        view.playNewModel(ad, "kng-1", "video-1", null, null, null, null, null, "Introduction", false, false, 0, false, null, false, true);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);

        MplayerVideoViewTest.turnsFullScreenAndBack(host, view);
    }
}
