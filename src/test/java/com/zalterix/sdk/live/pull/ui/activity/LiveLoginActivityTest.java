/*
 * Runs LiveLoginActivity under Robolectric against a stub server that knows one viewer, u-ann, and
 * checks which logins lead on to LiveWaitingActivity. A login remembered through
 * AutoLoginPresenter is replayed when the activity starts, unless it is more than thirty days old.
 * A WeChat login is driven by handing WXLoginManager an auth code directly. Success is judged by
 * the next started activity, the viewer left in LiveInfoManager and the tokens the server holds.
 */
package com.zalterix.sdk.live.pull.ui.activity;

import static com.zalterix.sdk.live.pull.LiveRoomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.zalterix.sdk.live.lib.utils.LivePrefManager;
import com.zalterix.sdk.live.pull.LivePullManager;
import com.zalterix.sdk.live.pull.LivePullOptions;
import com.zalterix.sdk.live.pull.LiveRoomFixture;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.PhoneUser;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser;
import com.zalterix.sdk.live.pull.manager.LiveInfoManager;
import com.zalterix.sdk.live.pull.manager.WXLoginManager;
import com.zalterix.sdk.live.pull.presenter.AutoLoginPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** A remembered viewer is logged in again; a WeChat login signs the viewer in and checks the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveLoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        LivePullManager.init(RuntimeEnvironment.getApplication(), new LivePullOptions());
        // The server's record for u-ann is added before any screen starts, so that every login
        // path can find it.
        JsonObject viewer = new JsonObject();
        viewer.addProperty("userId", "u-ann");
        viewer.addProperty("nickName", "Ann");
        viewer.addProperty("mobile", "13800000000");
        viewer.addProperty("points", 0);
        server.state.getAsJsonObject("livePull").getAsJsonObject("users").add("u-ann", viewer);
        LiveRoomFixture.enter("R100", "", "u-ann");
        // Cleared so that no remembered login carries over between tests; the test that needs one
        // saves its own.
        AutoLoginPresenter.INSTANCE.clearUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsARememberedViewerInAgain() {
        LiveUser remembered = new LiveUser();
        remembered.setUserId("u-ann");
        PhoneUser phone = new PhoneUser();
        phone.setUserId("u-ann");
        phone.setMobile("13800000000");
        // Saves a remembered login for u-ann with a phone number, which the activity is expected
        // to replay as soon as it starts.
        AutoLoginPresenter.INSTANCE.saveUserInfo(remembered, null, phone);
        LiveLoginActivity login = Robolectric.buildActivity(LiveLoginActivity.class).setup().get();
        // The peek leaves the started intent in place, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LiveWaitingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LiveUser user = LiveInfoManager.getInstance().getLiveUser();
        assertEquals("Ann", user.getUserName());
        assertEquals(3, user.getUserType());
        // The token the viewer now holds must be a key in the server's tokens map that points at
        // u-ann.
        assertEquals("u-ann", server.state.getAsJsonObject("livePull").getAsJsonObject("tokens").get(user.getZhiboToken()).getAsString());
    }

    @Test
    public void aRememberedLoginOlderThanThirtyDaysIsNotUsed() {
        // The record is written by hand with a first login 31 days back. The L keeps the product a
        // long, because 31 × 24 × 3600 × 1000 = 2,678,400,000 is above the int maximum of
        // 2,147,483,647.
        LivePrefManager.getInstance().setPreference(AutoLoginPresenter.INSTANCE.getKEY_USER_INFO(),
                "{\"userID\":\"u-ann\",\"firstLoginTime\":" + (System.currentTimeMillis() - 31L * 24 * 3600 * 1000) + "}");
        LiveLoginActivity login = Robolectric.buildActivity(LiveLoginActivity.class).setup().get();
        // One pass of the main looper runs the work queued at start, and no started activity means
        // the old login was ignored.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logsInWithWeChat() {
        WXLoginManager.initWXAppId(RuntimeEnvironment.getApplication(), "wx-live");
        LiveLoginActivity login = Robolectric.buildActivity(LiveLoginActivity.class).setup().get();
        login.findViewById(R.id.wechat_login_view).performClick();
        // The tap on the Robolectric device only shows the WeChat-not-installed toast.
        assertEquals(login.getString(R.string.wx_uninstalled_live_pull_yxtsdk), ShadowToast.getTextOfLatestToast());
        // WeChat hands the auth code back to its entry activity, which asks the platform for the account
        WXLoginManager.getWXLoginInfo("wx-code-1");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LiveWaitingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The union id stored for the WeChat login must be union-1, the value the test expects the
        // server to answer for wx-code-1.
        assertEquals("union-1", LiveInfoManager.getInstance().getWxLoginInfo().getUnionId());
    }
}
