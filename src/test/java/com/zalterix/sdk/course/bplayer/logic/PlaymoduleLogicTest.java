/*
 * Two Robolectric tests check how an ad's link is routed through the PlaymoduleLogic instance that
 * getIns returns. With a VideoPlayerEventHandler that overrides nothing, a tap on the playing ad
 * starts WebviewPlayActivity, which shows the ad's title and loads the link. With a handler whose
 * openLink returns true, logic.openLink passes that true back and no activity is started. Each
 * test starts a StubServer in setUp and stops it in tearDown, and sets the Wi-Fi status before any
 * player is built.
 */
package com.zalterix.sdk.course.bplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.solnevik.Finger;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.bplayermodulely.MplayerVideoView;
import com.zalterix.sdk.course.bplayer.ui.WebviewPlayActivity;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** An ad link (a tap on the playing ad) goes to the host's handler, or else opens in WebviewPlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlaymoduleLogicTest {

    /**
     * The ad's logo link, which the web screen's last loaded URL must equal.
     */
    private static final String LINK = "https://promo.course-platform.example/spring";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        NetWorkStatueService.nowCns = CommitteeNetworkStatus.WIFI; // as the network service found it
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when an assertion fails, so the server is stopped after every
        // test.
        server.stop();
    }

    @Test
    public void anAdLinkTheHostDoesNotTakeOpensInTheWebScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaymoduleLogic logic = PlaymoduleLogic.getIns(activity);
        // The handler overrides nothing, so the test expects the link to fall through to the web
        // screen.
        logic.registerEventHandle(new VideoPlayerEventHandler());
        MplayerVideoView view = new MplayerVideoView(activity);
        activity.setContentView(view);
        AdvertisementBean ad = new AdvertisementBean();
        ad.setTitle("Spring courses");
        // The ad has both a play URL and a logo link, and the tap is expected to open the logo
        // link rather than the media.
        ad.setPlayUrl("https://media.course-platform.example/course-files/lesson.mp3");
        ad.setLogoLinkUrl(LINK);
        PlayInfo info = new PlayInfo();
        info.setFileId("video-1");
        info.setAdvertisementBean(ad);
        // The PlayInfo carries the ad, so playback begins with the ad; waiting for STATE_PLAYING
        // makes the tap land while it plays.
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);

        Finger.tap(view.getbVideoView()); // on the ad before the lesson
        // The intent the tap queued is reused below to build the web screen, so that screen sees
        // exactly its extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewPlayActivity.class.getName(), started.getComponent().getClassName());
        WebviewPlayActivity screen = Robolectric.buildActivity(WebviewPlayActivity.class, started).setup().get();
        // The title comes from the ad's setTitle value, so it checks that the ad travelled in the
        // intent.
        assertEquals("Spring courses", screen.getTitle().toString());
        WebView web = screen.findViewById(R.id.webview_test);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkTheHostTakesOpensNoScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaymoduleLogic logic = PlaymoduleLogic.getIns(activity);
        // Returning true tells the logic that the host handled the link itself.
        logic.registerEventHandle(new VideoPlayerEventHandler() {
            @Override
            public boolean openLink(Context context, String url, AdvertisementBean data, boolean isHtml) {
                return true;
            }
        });

        // The call is made directly with no player; the handler's true comes back and no intent is
        // queued, so getNextStartedActivity yields null.
        assertTrue(logic.openLink(activity, LINK, new AdvertisementBean(), false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
