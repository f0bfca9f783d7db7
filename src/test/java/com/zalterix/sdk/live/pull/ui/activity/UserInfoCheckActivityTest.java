package com.zalterix.sdk.live.pull.ui.activity;

import static com.zalterix.sdk.live.pull.LiveRoomFixture.dialogShows;
import static com.zalterix.sdk.live.pull.LiveRoomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout;
import com.zalterix.sdk.live.pull.LivePullManager;
import com.zalterix.sdk.live.pull.LivePullOptions;
import com.zalterix.sdk.live.pull.LiveRoomFixture;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.manager.VerifyPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job L2: the room check (play password) and the account check form. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCheckActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        LivePullManager.init(RuntimeEnvironment.getApplication(), new LivePullOptions());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWrongPlayPasswordIsShownAsSuch() {
        LiveRoomFixture.enter("R200", "1111", "emp-7");
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        new VerifyPolicy(login).verifyRoom();
        waitFor(() -> dialogShows(login.getString(R.string.login_pwd_invalid_live_pull_yxtsdk)));

        LiveRoomFixture.enter("R200", "2468", "emp-7");
        new VerifyPolicy(login).verifyRoom();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LiveWaitingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksTheAccountThenEntersTheRoom() {
        LiveRoomFixture.enter("R200", "2468", "emp-7");
        UserInfoCheckActivity activity = Robolectric.buildActivity(UserInfoCheckActivity.class).setup().get();
        ProfileItemLayout name = activity.findViewById(R.id.username_layout);
        ProfileItemLayout password = activity.findViewById(R.id.passwd_layout);
        name.setContentText("alice");
        password.setContentText("wrong");
        activity.checkSubmitValidation();
        activity.findViewById(R.id.check_submit_view).performClick();
        waitFor(() -> activity.findViewById(R.id.check_fail_layout).getVisibility() == View.VISIBLE);

        password.setContentText("secret");
        activity.findViewById(R.id.check_submit_view).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LivePullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
