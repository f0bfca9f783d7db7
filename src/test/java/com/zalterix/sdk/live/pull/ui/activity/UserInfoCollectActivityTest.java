/*
 * Robolectric tests for the viewer info form that is shown before entering a room. setUp seeds the
 * stub server with viewer u-ann and a token that maps tk-ann to that user, enters the room as
 * u-ann and gives the live user the same token. openRoom feeds LiveWaitingActivity room data that
 * asks for info collection and returns the intent it starts. The first test checks the form built
 * from the room template, the stored submission and a second open that goes straight to
 * LivePullActivity. The second test does the same for a phone viewer who has no name yet.
 */
package com.zalterix.sdk.live.pull.ui.activity;

import static com.zalterix.sdk.live.pull.LiveRoomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.solnevik.Finger;
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout;
import com.zalterix.sdk.live.pull.LivePullManager;
import com.zalterix.sdk.live.pull.LivePullOptions;
import com.zalterix.sdk.live.pull.LiveRoomFixture;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.PhoneUser;
import com.zalterix.sdk.live.pull.manager.LiveInfoManager;
import com.zalterix.sdk.live.pull.presenter.AutoLoginPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The viewer info form before entry is shown from the room's template, submitted and stored. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCollectActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        LivePullManager.init(RuntimeEnvironment.getApplication(), new LivePullOptions());
        JsonObject viewer = new JsonObject();
        viewer.addProperty("userId", "u-ann");
        viewer.addProperty("points", 0);
        // The viewer record starts with 0 points under livePull.users, keyed by the same id that
        // the fixture enters with.
        server.state.getAsJsonObject("livePull").getAsJsonObject("users").add("u-ann", viewer);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("tk-ann", "u-ann");
        // The token key must match the value passed to setZhiboToken below, so the server can
        // resolve the request to u-ann.
        server.state.getAsJsonObject("livePull").add("tokens", tokens);
        LiveRoomFixture.enter("R200", "2468", "u-ann");
        LiveInfoManager.getInstance().getLiveUser().setZhiboToken("tk-ann");
        LiveInfoManager.getInstance().getLiveUser().setLjLiveUser(true);
    }

    @After
    public void tearDown() {
        // Clears what saveUserInfo stored in the phone test, so no later test starts with that
        // saved user.
        AutoLoginPresenter.INSTANCE.clearUserInfo();
        server.stop();
    }

    private Intent openRoom() {
        // The page is built with dataFromLocal set, and the room data is then handed to it
        // directly through doOpen.
        LiveWaitingActivity page = Robolectric.buildActivity(LiveWaitingActivity.class,
                new Intent().putExtra("dataFromLocal", true)).setup().get();
        // The room needs no user check but does need info collection, so the first open routes to
        // the collect form.
        page.doOpen("{\"needCheckUser\":false,\"needCollectUserInfo\":true}");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The started intent is returned so the caller can build that screen from it or just check
        // its class.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void submitsTheFormAndRemembersIt() {
        Intent form = openRoom();
        assertEquals(UserInfoCollectActivity.class.getName(), form.getComponent().getClassName());
        UserInfoCollectActivity activity = Robolectric.buildActivity(UserInfoCollectActivity.class, form).setup().get();
        // The room's template gives two items, name and mobile, and one view is added per item.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.item_container)).getChildCount());
        ProfileItemLayout name = (ProfileItemLayout) activity.getItemViews().get("name");
        UserInfoCheckActivityTest.edit(activity, name, "Ann Lee");
        assertEquals("Ann Lee", name.getContentText());
        // Mobile is set through the presenter rather than the overlay; the value still ends up in
        // the stored record checked below.
        activity.getPresenter().updateInfo("mobile", "13800000000");
        Finger.tap(activity.findViewById(R.id.submit_view));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LivePullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject record = server.state.getAsJsonObject("livePull").getAsJsonArray("collects").get(0).getAsJsonObject();
        // The record is filed under session S200, not under the room code R200.
        assertEquals("S200", record.get("sessionId").getAsString());
        assertEquals("Ann Lee", record.getAsJsonObject("playerInfo").get("name").getAsString());
        assertEquals("13800000000", record.getAsJsonObject("playerInfo").get("mobile").getAsString());

        // next time the stored answers are sent again and the viewer goes straight to the room
        assertEquals(LivePullActivity.class.getName(), openRoom().getComponent().getClassName());
    }

    /** A first-time phone viewer has no name yet: the form is still submitted and the viewer enters the room. */
    @Test
    public void aNamelessPhoneViewerSubmitsTheForm() {
        PhoneUser phone = new PhoneUser();
        phone.setUserId("u-ann");
        phone.setMobile("13800000000");
        // The phone user has an id and a mobile number but no name, and it is saved as the current
        // live user's info.
        AutoLoginPresenter.INSTANCE.saveUserInfo(LiveInfoManager.getInstance().getLiveUser(), null, phone);
        AutoLoginPresenter.INSTANCE.tryAutoLogin(null);
        // The test waits until tryAutoLogin has moved the live user to type 3 before it opens the
        // room.
        waitFor(() -> LiveInfoManager.getInstance().getLiveUser().getUserType() == 3);
        UserInfoCollectActivity activity = Robolectric.buildActivity(UserInfoCollectActivity.class, openRoom()).setup().get();
        // Both answers go in through the presenter, so no overlay is used in this test.
        activity.getPresenter().updateInfo("name", "Ann Lee");
        activity.getPresenter().updateInfo("mobile", "13800000000");
        // performClick fires the submit listener directly, without a simulated touch.
        activity.findViewById(R.id.submit_view).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LivePullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
