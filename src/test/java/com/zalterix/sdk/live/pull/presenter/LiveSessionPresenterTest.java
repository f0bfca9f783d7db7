/*
 * Drives LiveSessionPresenter against a stub server whose JSON state the tests edit and read back.
 * The presenter reports to a listener that only records what it hears. Each test makes the
 * presenter join R200 by queue and then waits with the fixture's waitFor. Where the presenter must
 * see the room change mid-join, the test edits the room on the server first.
 */
package com.zalterix.sdk.live.pull.presenter;

import static com.zalterix.sdk.live.pull.LiveRoomFixture.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zalterix.sdk.live.pull.LivePullManager;
import com.zalterix.sdk.live.pull.LivePullOptions;
import com.zalterix.sdk.live.pull.LiveRoomFixture;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveJoinInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Joining a session: the trial user limit, and a queue and a room not yet live being waited out. */
@RunWith(RobolectricTestRunner.class)
public class LiveSessionPresenterTest {

    private StubServer server;
    /**
     * The presenter's callbacks in the order they arrived: fixed words for session states and
     * errors, and the resolved text for dialogs given a string resource.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Set only by onSessionReady, so it stays null until the join finishes.
     */
    private LiveJoinInfo joined;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        LivePullManager.init(RuntimeEnvironment.getApplication(), new LivePullOptions());
        // Placed after the SDK is initialised: room R200 with password 2468 and viewer emp-7, on
        // Wi-Fi.
        LiveRoomFixture.enter("R200", "2468", "emp-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gson returns the nested object held inside server.state, not a copy, so adding to it changes
     * the room on the server.
     */
    private JsonObject room() {
        return server.state.getAsJsonObject("livePull").getAsJsonObject("rooms").getAsJsonObject("R200");
    }

    private LiveSessionPresenter presenter() {
        Context context = RuntimeEnvironment.getApplication();
        return new LiveSessionPresenter(context, new LiveSessionPresenter.IViewListener() {
            public void replay() {
            }

            public boolean isPlayerPlaying() {
                return false;
            }

            public void onSessionCompleted() {
                seen.add("completed");
            }

            public void onSessionPaused() {
                seen.add("paused");
            }

            public void onSessionLiving() {
                seen.add("living");
            }

            public void onSessionReady(LiveJoinInfo info) {
                joined = info;
            }

            // Dialog resources are turned into text here, so the tests compare against getString
            // of the expected resource.
            public void showTwoButtonQuitDialog(int resId) {
                seen.add(context.getString(resId));
            }

            public void showSingleQuitDialog(int resId) {
                seen.add(context.getString(resId));
            }

            public void showErrorDialog() {
                seen.add("error");
            }

            public void gotoLogin(String sessionId, String roomId) {
                seen.add("login");
            }

            public void showErrorDialog(int resId) {
                seen.add(context.getString(resId));
            }
        });
    }

    @Test
    public void aFullTrialRoomIsShownAsFull() {
        // One attendee, emp-1, is already in R200 before the join, and the trial join is expected
        // to be refused with the user-limit text as the first recorded entry.
        room().getAsJsonObject("attendees").addProperty("att-0", "emp-1");
        presenter().joinByQueue(true);
        waitFor(() -> !seen.isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_user_limit_live_pull_yxtsdk), seen.get(0));
    }

    @Test
    public void waitsOutTheQueueAndTheStartOfTheSession() {
        LiveSessionPresenter presenter = presenter();
        presenter.joinByQueue(true);
        // The join is waited out until the server shows nobody ahead and exactly one attendee, the
        // viewer, and only then does the room go live.
        waitFor(() -> room().get("queueAhead").getAsInt() == 0 && room().getAsJsonObject("attendees").size() == 1);
        // Status 2 is what lets the waiting join finish, after which joined carries session S200.
        room().addProperty("status", 2);
        waitFor(() -> joined != null);
        assertEquals("S200", joined.getRoom().getSessionId());
        presenter.onDestroy();
    }
}
