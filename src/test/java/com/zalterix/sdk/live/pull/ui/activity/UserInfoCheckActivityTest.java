/*
 * Robolectric tests for the room password check and the account check form. Each test enters room
 * R200 through LiveRoomFixture with a password and a user id, drives the screen, then waits for
 * either a dialog or the next started activity. A wrong room password shows the invalid-password
 * dialog, and the right one starts LiveWaitingActivity. On the account form a wrong password shows
 * the fail layout, and the right one starts LivePullActivity. The edit helper types into a profile
 * item the way a viewer does, and UserInfoCollectActivityTest reuses it.
 */
package com.zalterix.sdk.live.pull.ui.activity;

import static com.zalterix.sdk.live.pull.LiveRoomFixture.dialogShows;
import static com.zalterix.sdk.live.pull.LiveRoomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.solnevik.Finger;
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

/** The room check (play password) and the account check form. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCheckActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own stub server, which tearDown stops.
        server = StubServer.start(0);
        LivePullManager.init(RuntimeEnvironment.getApplication(), new LivePullOptions());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWrongPlayPasswordIsShownAsSuch() {
        // The two halves of this test differ only in the password: "1111" is refused and "2468" is
        // accepted further down.
        LiveRoomFixture.enter("R200", "1111", "emp-7");
        // A bare Activity hosts VerifyPolicy, so the check's result can be seen on it as a dialog
        // or as an activity it starts.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        new VerifyPolicy(login).verifyRoom();
        // The check answers later, so the test polls until the dialog with the invalid-password
        // text is showing.
        waitFor(() -> dialogShows(login.getString(R.string.login_pwd_invalid_live_pull_yxtsdk)));

        LiveRoomFixture.enter("R200", "2468", "emp-7");
        new VerifyPolicy(login).verifyRoom();
        // The test peeks so the wait leaves the intent in place, and getNextStartedActivity in the
        // assertion then takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LiveWaitingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksTheAccountThenEntersTheRoom() {
        LiveRoomFixture.enter("R200", "2468", "emp-7");
        UserInfoCheckActivity activity = Robolectric.buildActivity(UserInfoCheckActivity.class).setup().get();
        ProfileItemLayout name = activity.findViewById(R.id.username_layout);
        ProfileItemLayout password = activity.findViewById(R.id.passwd_layout);
        edit(activity, name, "alice");
        edit(activity, password, "wrong");
        // Reading the name back shows that the overlay's confirm wrote the typed text into the
        // item.
        assertEquals("alice", name.getContentText());
        Finger.tap(activity.findViewById(R.id.check_submit_view));
        // A wrong account password keeps the viewer on the form and makes the fail layout visible.
        waitFor(() -> activity.findViewById(R.id.check_fail_layout).getVisibility() == View.VISIBLE);

        // Only the password is edited again; the name typed earlier is kept.
        edit(activity, password, "secret");
        Finger.tap(activity.findViewById(R.id.check_submit_view));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LivePullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the item's edit overlay, types the text and taps its confirm button, as a viewer does. */
    static void edit(Activity activity, View item, String text) {
        Finger.tap(item);
        // The overlay is looked up through the activity, not through the tapped item.
        View overlay = activity.findViewById(R.id.edit_content_layout);
        ((EditText) overlay.findViewById(R.id.edit_view)).setText(text);
        Finger.tap(overlay.findViewById(R.id.submit_view));
    }
}
