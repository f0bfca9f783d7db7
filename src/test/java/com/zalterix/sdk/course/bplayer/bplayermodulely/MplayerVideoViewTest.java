package com.zalterix.sdk.course.bplayer.bplayermodulely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.google.gson.JsonObject;
import com.zalterix.sdk.course.bplayer.PlayerStatusListener;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** Job C1: the video player view plays a course item through the Baidu player with the token the server issued. */
@RunWith(RobolectricTestRunner.class)
public class MplayerVideoViewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        NetWorkStatueService.nowCns = CommitteeNetworkStatus.WIFI; // as the network service found it
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playsPausesSeeksAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerVideoView view = new MplayerVideoView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        view.registerPlayerStatusListener(MplayerVideoViewTest.recorder(events));

        PlayInfo info = new PlayInfo();
        info.setFileId("video-1");
        info.setKngId("kng-1");
        info.setTitle("Introduction");
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);

        // the stand-in player opened the playlist with the token the server issued for that video
        JsonObject tokens = server.state.getAsJsonObject("course").getAsJsonObject("tokens");
        assertEquals(1, tokens.size());
        Map.Entry<String, com.google.gson.JsonElement> grant = tokens.entrySet().iterator().next();
        assertEquals("vk-480", grant.getValue().getAsJsonObject().get("id").getAsString());
        assertEquals(25, view.getDuration());
        assertEquals(events.toString(), "start", events.get(0));

        view.onPausePlay();
        MainLooperWait.until(() -> events.contains("pause"));
        view.seekToPlay(10);
        assertEquals(10, view.getCurrPosition());

        view.onResumePlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        MainLooperWait.until(() -> events.contains("complete"));
        assertTrue(events.toString(), !events.contains("error"));
    }

    /** A host's status listener that notes each event the player reports. */
    static PlayerStatusListener recorder(final List<String> events) {
        return new PlayerStatusListener() {
            public void onPlayStart(Context context) { events.add("start"); }
            public void onPlayPause(Context context) { events.add("pause"); }
            public void onPlayComplete(Context context) { events.add("complete"); }
            public void onPlayError(Context context) { events.add("error"); }
        };
    }
}
