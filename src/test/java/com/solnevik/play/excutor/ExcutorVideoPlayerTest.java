/*
 * Runs one course item from launch to the upload of its study time. It fakes a connected Wi-Fi
 * network and a running task topped by FirstpageActivity, calls play() on ExcutorVideoPlayer and
 * expects an intent for the player activity. It then builds that activity, waits for the player
 * view to start playing and checks that taps show and hide the control bar. After letting the main
 * looper run for about two and a half seconds, it closes the screen and waits until the server
 * records at least two seconds for scw-11.
 */
package com.solnevik.play.excutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.google.gson.JsonObject;
import com.solnevik.App;
import com.solnevik.Await;
import com.solnevik.Finger;
import com.solnevik.R;
import com.solnevik.activity.BaiduPlayerViewActivity;
import com.solnevik.activity.FirstpageActivity;
import com.zalterix.sdk.course.bplayer.bplayermodulely.MplayerView;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import server.StubServer;

/** A course item opened through ExcutorVideoPlayer plays in the player screen, which counts study time and posts it when closed. */
@RunWith(RobolectricTestRunner.class)
public class ExcutorVideoPlayerTest {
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
    public void playsCountsAndPostsTheStudyTime() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A connected Wi-Fi NetworkInfo is made the active network in the connectivity shadow,
        // with its type name set separately.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the player asks for the network's type name
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        NetWorkStatueService.nowCns = CommitteeNetworkStatus.WIFI; // as the network service found it
        // A single running task topped by FirstpageActivity is given to the activity manager
        // shadow before play() is called.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(home, FirstpageActivity.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // Of the many positional arguments, the title, media URL and scwID are the ones checked
        // later. play() only starts the player activity from home, so the test takes the intent
        // from home's shadow.
        new ExcutorVideoPlayer(home, "安全概述", "https://media.learning.example/v/11.mp4", "scw-11", 0, 0, "1",
                "https://m.learning.example/m/course/9", "0", false, "f-11", "video", "0", "k-11", 0).play();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BaiduPlayerViewActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built from the intent that play() produced, so it receives the same
        // extras; after setup the app singleton must return it as its player activity.
        ActivityController<BaiduPlayerViewActivity> player = Robolectric.buildActivity(BaiduPlayerViewActivity.class, intent).setup();
        assertEquals(player.get(), App.getInstance().getBaiduPlayerNativeActivity());
        // the course SDK player plays the seeded course's own media URL and reports the start of the lesson
        MplayerView view = (MplayerView) ((FrameLayout) player.get().findViewById(R.id.player_container)).getChildAt(0);
        // Playback starts asynchronously, so the test polls the play state instead of asserting it
        // at once.
        Await.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        assertEquals("https://media.learning.example/v/11.mp4", view.getUrl());
        // a tap on the video shows the control bar, a second tap hides it
        Finger.tap(view.getbVideoView());
        // Once the bar is shown, the play/pause icon, the seek bar and the full-screen icon must
        // each pass Finger.fits with 24.
        assertTrue(Finger.fits(view.findViewById(R.id.img_video_status), 24) && Finger.fits(view.findViewById(R.id.seek_bar_video_progress), 24)
                && Finger.fits(view.findViewById(R.id.img_full_screen), 24));
        Finger.tap(view.getbVideoView());
        assertFalse(view.findViewById(R.id.media_controller_bar).isShown());
        // 25 rounds of idling the main looper and sleeping 100 ms add up to about 2.5 seconds,
        // enough for the two counted seconds asserted at the end.
        for (int i = 0; i < 25; i++) { // let the lesson run for a while
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Finger.tap(view.findViewById(R.id.img_back)); // the learner closes the player screen
        assertTrue(player.get().isFinishing());
        // Pausing, stopping and destroying the controller runs the rest of the lifecycle; only
        // after that does the test wait for the server to hold the study time.
        player.pause().stop().destroy();
        JsonObject study = server.state.getAsJsonObject("app").getAsJsonObject("study");
        Await.until(() -> study.has("scw-11"));
        // About 2.5 seconds of play must have been recorded as at least 2 seconds.
        assertTrue(study.get("scw-11").getAsInt() >= 2);
    }
}
