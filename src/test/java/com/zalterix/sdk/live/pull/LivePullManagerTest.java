/*
 * Tests the entry into a live room. LivePullManager.init and intentToLjLive are expected to start
 * LiveWaitingActivity, whose web view loads the room's waiting page. While doing so the viewer is
 * signed in with the host app's user id. When the page calls doOpen with no checks required, the
 * room activity starts and the waiting page finishes. setUp clears LiveInfoManager so a token from
 * an earlier test can't be reused, and an empty room code is refused with a toast.
 */
package com.zalterix.sdk.live.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.live.pull.manager.LiveInfoManager;
import com.zalterix.sdk.live.pull.ui.activity.LivePullActivity;
import com.zalterix.sdk.live.pull.ui.activity.LiveWaitingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** LivePullManager.init, then intentToLjLive opens the waiting page, which leads to the room. */
@RunWith(RobolectricTestRunner.class)
public class LivePullManagerTest {

    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // LiveInfoManager is a singleton, so its user and token are cleared before each test.
        LiveInfoManager.getInstance().clear();
        LivePullManager.init(RuntimeEnvironment.getApplication(), new LivePullOptions());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the launch options from a room code and host-app user id; the user name is fixed.
     */
    private LivePullIntentDataOptions options(String roomCode, String userId) {
        LivePullIntentDataOptions options = new LivePullIntentDataOptions();
        options.setLiveRoomCode(roomCode);
        options.setUserId(userId);
        options.setUserName("Ann");
        return options;
    }

    @Test
    public void opensTheRoomThroughTheWaitingPage() {
        LivePullManager.intentToLjLive(host, options("R100", "emp-7"));
        // The first activity started from the host is expected to be the waiting page.
        Intent waiting = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveWaitingActivity.class.getName(), waiting.getComponent().getClassName());

        LiveWaitingActivity page = Robolectric.buildActivity(LiveWaitingActivity.class, waiting).setup().get();
        WebView webView = page.findViewById(R.id.waiting_web_view);
        // The waiting page loads asynchronously, so the test waits until any URL has loaded before
        // comparing it.
        MainLooperWait.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("https://play.example/apps/play/#/init?roomId=R100&isSDK=1", shadowOf(webView).getLastLoadedUrl());
        // the viewer was signed in by the host app's user id (login type 3) and holds the token the server gave
        String token = LiveInfoManager.getInstance().getLiveUser().getZhiboToken();
        // The server maps each issued token to its user id, which links the client's token back to
        // the stored user.
        String userId = server.state.getAsJsonObject("livePull").getAsJsonObject("tokens").get(token).getAsString();
        assertEquals("emp-7", server.state.getAsJsonObject("livePull").getAsJsonObject("users")
                .getAsJsonObject(userId).get("sourceUserId").getAsString());

        // With needCheckUser and needCollectUserInfo both false, the test expects doOpen to go
        // straight to the room.
        page.doOpen("{\"needCheckUser\":false,\"needCollectUserInfo\":false}");
        MainLooperWait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LivePullActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The waiting page finishes itself once the room has been started.
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusesWithoutRoomCode() {
        // An empty room code is refused before anything starts: a toast appears, and no activity
        // is launched.
        LivePullManager.intentToLjLive(host, options("", "emp-7"));
        assertEquals(host.getString(R.string.login_room_live_pull_yxtsdk), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
