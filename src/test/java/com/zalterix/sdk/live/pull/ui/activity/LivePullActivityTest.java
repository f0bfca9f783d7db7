package com.zalterix.sdk.live.pull.ui.activity;

import static com.zalterix.sdk.live.pull.LiveRoomFixture.hostSends;
import static com.zalterix.sdk.live.pull.LiveRoomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevik.Finger;
import com.zalterix.sdk.live.chat.ui.widget.GiftBoard;
import com.zalterix.sdk.live.chat.ui.widget.GiftBoardTest;
import com.zalterix.sdk.live.lib.business.ui.activity.LiveProfileActivity;
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout;
import com.zalterix.sdk.live.pull.LivePullManager;
import com.zalterix.sdk.live.pull.LivePullOptions;
import com.zalterix.sdk.live.pull.LiveRoomFixture;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.manager.LiveInfoManager;
import com.zalterix.sdk.live.pull.ui.widget.CollectItemView;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.rong.imlib.RongIMClient;
import server.StubServer;

/** The room screen: joining the session and what the room's messages show on it. */
@RunWith(RobolectricTestRunner.class)
public class LivePullActivityTest {

    private StubServer server;
    private ActivityController<LivePullActivity> controller;
    private LivePullActivity activity;

    @Before
    public void setUp() throws Exception {
        // Robolectric clears the main looper after each test, and a cleared message of EventBus's main poster leaves it
        // marked active, so it would send no later room event: a message of its own drains its queue and marks it idle
        ((Handler) ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster")).sendEmptyMessage(0);
        server = StubServer.start(0);
        LivePullManager.init(RuntimeEnvironment.getApplication(), new LivePullOptions());
        // the viewer as the waiting page's sign-in by the host app's user id left them: a live user with points and a token
        JsonObject livePull = server.state.getAsJsonObject("livePull");
        livePull.getAsJsonObject("users").add("u-7",
                new JsonParser().parse("{\"userId\":\"u-7\",\"sourceUserId\":\"emp-7\",\"nickName\":\"Ann\",\"points\":20}"));
        // The platform maps token tk-7 to u-7, and the token set below is how the room's calls act
        // for that viewer.
        livePull.getAsJsonObject("tokens").addProperty("tk-7", "u-7");
        // The room is entered with the host app's id, emp-7, and forms, quizzes and sign-ins are
        // stored under that id, not under u-7.
        LiveRoomFixture.enter("R100", "", "emp-7");
        LiveInfoManager.getInstance().getLiveUser().setZhiboToken("tk-7");
        controller = Robolectric.buildActivity(LivePullActivity.class).setup();
        activity = controller.get();
        // Every test starts inside the room, after the waiting overlay has gone.
        waitFor(() -> activity.findViewById(R.id.play_waiting_view).getVisibility() == View.GONE);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private JsonObject room() {
        return server.state.getAsJsonObject("livePull").getAsJsonObject("rooms").getAsJsonObject("R100");
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private View popup() {
        // Reads the most recently shown popup window, so it is only valid after a menu has been
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The texts of the views, space-separated. */
    private static String texts(View parent, int... ids) {
        // For the three rate ids this gives "流畅 标清 高清": a space goes only between texts.
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) parent.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** The room's stream plays and the loading overlay goes. */
    @Test
    public void playsTheRoomsStream() {
        waitFor(() -> activity.isPlayerPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.play_loading_view).getVisibility());
        // Each stream the player asks for is added to "plays", so one entry means the stream was
        // started once.
        assertEquals("[\"S100.m3u8\"]", room().get("plays").toString());
    }

    /** The rate and setting menus name their entries; a chosen rate and then line B play their streams. */
    @Test
    public void switchesRateAndLine() {
        waitFor(() -> activity.isPlayerPlaying());
        Finger.tap(activity.findViewById(R.id.rate_view));
        assertEquals("流畅 标清 高清", texts(popup(), R.id.tv_rate_fluency, R.id.tv_rate_standard, R.id.tv_rate_high));
        // The high rate entry has to fill the popup's whole width.
        assertEquals(popup().getWidth(), popup().findViewById(R.id.tv_rate_high).getWidth());
        Finger.tap(popup().findViewById(R.id.tv_rate_high));
        waitFor(() -> activity.isPlayerPlaying());
        Finger.tap(activity.findViewById(R.id.setting_view));
        assertEquals("个人资料 线路A 线路B 音频模式", texts(popup(), R.id.tv_setting_profile, R.id.tv_line_a, R.id.tv_line_b, R.id.tv_audio_mode));
        Finger.tap(popup().findViewById(R.id.tv_line_b));
        waitFor(() -> activity.isPlayerPlaying());
        // The streams are listed in the order they were requested: the first stream, then the
        // chosen rate, then line B.
        assertEquals("[\"S100.m3u8\",\"S100_l0.m3u8\",\"S100_l0.flv\"]", room().get("plays").toString());
    }

    /** In portrait and in landscape the bottom bar's buttons take a finger's tap: chat input, quit dialog, setting menu, gift board. */
    @Test
    public void theBottomBarsButtonsTakeAFingersTapInBothOrientations() {
        waitFor(() -> activity.isPlayerPlaying());
        Finger.tap(activity.findViewById(R.id.comment_view));
        assertTrue(shown(R.id.input_panel));
        // Back leaves the chat input before the next button gets its tap.
        activity.onBackPressed();
        Finger.tap(activity.findViewById(R.id.close_view));
        assertTrue(LiveRoomFixture.dialogShows(activity.getString(R.string.close_alert_live_pull_yxtsdk)));
        ShadowDialog.getLatestDialog().dismiss();

        RuntimeEnvironment.setQualifiers("+land");
        // A configuration change can hand back a new activity, so the field is read again.
        activity = controller.configurationChange().visible().get();
        waitFor(() -> activity.isPlayerPlaying());
        Finger.tap(activity.findViewById(R.id.land_comment_view));
        assertTrue(shown(R.id.input_panel));
        activity.onBackPressed();
        Finger.tap(activity.findViewById(R.id.land_setting_view));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNotNull(popup().findViewById(R.id.tv_line_b));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        Finger.tap(activity.findViewById(R.id.land_close_view));
        assertTrue(LiveRoomFixture.dialogShows(activity.getString(R.string.close_alert_live_pull_yxtsdk)));
        ShadowDialog.getLatestDialog().dismiss();
        Finger.tap(activity.findViewById(R.id.land_gift_view)); // last: the open board lies over the bar
        waitFor(() -> shown(R.id.land_gift_board));
    }

    /** In portrait a finger's swipe moves the pager to its empty page and a pinch zooms nothing. */
    @Test
    public void swipesThePagerAndDoesNotZoomInPortrait() {
        // Moves from x 40 to 300 in steps of 20, which is 14 move events at one height.
        swipe(40, 300);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.live_ui_pager)).getCurrentItem());
        pinch();
        // With a tolerance of 0, any zoom in portrait fails the test.
        assertEquals(1f, activity.findViewById(R.id.player_container).getScaleX(), 0f);
    }

    /** In landscape the play overlay and the zoom tip show; a pinch zooms the player, a tap on the video toggles the overlay's bars, and their buttons take a finger's tap. */
    @Test
    public void zoomsThePlayerAndTogglesTheOverlayBarsInLandscape() {
        RuntimeEnvironment.setQualifiers("+land");
        activity = controller.configurationChange().visible().get();
        waitFor(() -> activity.isPlayerPlaying());
        assertTrue(shown(R.id.landscape_overlay_view));
        DialogFragment zoomTip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("zoom_tip");
        assertNotNull(zoomTip);
        // The tip is answered through its button before the pinch.
        zoomTip.getView().findViewById(R.id.button_view).performClick();
        pinch();
        assertEquals(1.25f, activity.findViewById(R.id.player_container).getScaleX(), 0.01f);
        // The pinch must not move the pager off its page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.live_ui_pager)).getCurrentItem());

        // The bars can be shown or hidden when the test gets here, so the test checks only that a
        // tap flips them.
        boolean barsShown = shown(R.id.rl_landscape_bottom);
        Finger.tap(activity.findViewById(R.id.zoom_layout));
        assertEquals(!barsShown, shown(R.id.rl_landscape_bottom));
        if (barsShown) {
            // The bars have to be shown again, or the close and rate buttons below could not take
            // a tap.
            Finger.tap(activity.findViewById(R.id.zoom_layout)); // the bars back, with their buttons
        }
        Finger.tap(activity.findViewById(R.id.img_landscape_close));
        assertTrue(LiveRoomFixture.dialogShows(activity.getString(R.string.close_alert_live_pull_yxtsdk)));
        ShadowDialog.getLatestDialog().dismiss();
        Finger.tap(activity.findViewById(R.id.img_landscape_rate));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNotNull(popup().findViewById(R.id.tv_rate_high));
    }

    private void swipe(float fromX, float toX) {
        // The whole swipe runs at y 160, so it is purely horizontal.
        touch(MotionEvent.ACTION_DOWN, 160, fromX);
        for (float x = fromX; x <= toX; x += 20) {
            touch(MotionEvent.ACTION_MOVE, 160, x);
        }
        touch(MotionEvent.ACTION_UP, 160, toX);
    }

    private void pinch() {
        // The two fingers start 180 pixels apart (250 and 70) and end 300 pixels apart (310 and
        // 10).
        touch(MotionEvent.ACTION_DOWN, 160, 250);
        // The pointer index in the upper bits marks finger 1 as the one going down; finger 0 is
        // already down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 250, 70);
        touch(MotionEvent.ACTION_MOVE, 160, 280, 40);
        touch(MotionEvent.ACTION_MOVE, 160, 310, 10);
        // Finger 1 is lifted first, then ACTION_UP lifts finger 0, as in a real pinch.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 310, 10);
        touch(MotionEvent.ACTION_UP, 160, 310);
    }

    private void touch(int action, float y, float... xs) {
        // Dispatched to the decor view, the events pass through the whole view tree as a real
        // finger's would.
        Finger.touch(activity.getWindow().getDecorView(), action, y, xs);
    }

    /** The in-room form shows; once answered, the same form does not show again. */
    @Test
    public void showsTheInRoomFormUntilItIsAnswered() {
        String form = "{\"notifyId\":\"F1\",\"template\":{\"datas\":[{\"key\":\"company\",\"title\":\"company\",\"name\":\"Company\",\"index\":1}]}}";
        hostSends("C100", "ZHIBO:CollectPlayerInfo", form);
        waitFor(() -> shown(R.id.collect_layout));
        ((CollectItemView) activity.findViewById(R.id.collect_item_company)).getContentView().setText("Acme");
        activity.findViewById(R.id.collect_submit_view).performClick();
        waitFor(() -> !shown(R.id.collect_layout));
        // The answer is stored under the form's notifyId and then the host app's id of the viewer.
        JsonObject answer = server.state.getAsJsonObject("livePull").getAsJsonObject("playerinfo").getAsJsonObject("F1").getAsJsonObject("emp-7");
        assertEquals("Acme", answer.getAsJsonObject("playerInfo").get("company").getAsString());

        hostSends("C100", "ZHIBO:CollectPlayerInfo", form);
        // Waiting cannot show that something stays hidden, so the queued handling of the second
        // form is run once and then checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shown(R.id.collect_layout));
    }

    /** The gift board, hidden until the gift button opens it, holds the viewer's points; a gift sent deducts them on the platform and on the board, and closes it. */
    @Test
    public void sendsAGiftWithTheViewersPoints() {
        waitFor(() -> activity.isPlayerPlaying());
        assertFalse(shown(R.id.gift_board));
        Finger.tap(activity.findViewById(R.id.gift_view));
        waitFor(() -> shown(R.id.gift_board));
        GiftBoard board = activity.findViewById(R.id.gift_board);
        // The board shows the 20 points the platform gave u-7 in setUp.
        assertEquals("20 points", GiftBoardTest.pointsText(board));
        GiftBoardTest.tapGift(board, 0);
        Finger.tap(board.findViewById(com.zalterix.sdk.live.chat.R.id.send_view));
        // Waiting on the platform's count makes sure the deduction reached the server before the
        // board is checked; 20 − 15 makes this gift cost 5.
        waitFor(() -> server.state.getAsJsonObject("livePull").getAsJsonObject("users").getAsJsonObject("u-7").get("points").getAsInt() == 15);
        assertEquals("15 points", GiftBoardTest.pointsText(board));
        assertFalse(shown(R.id.gift_board));
    }

    /** The profile opened from the room's setting menu is the viewer's own. */
    @Test
    public void opensTheViewersProfileFromTheRoom() {
        activity.findViewById(R.id.setting_view).performClick();
        popup().findViewById(R.id.tv_setting_profile).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The profile is built from the intent the room started, so it must carry the viewer.
        LiveProfileActivity profile = Robolectric.buildActivity(LiveProfileActivity.class, intent).setup().get();
        ProfileItemLayout name = profile.findViewById(com.zalterix.sdk.live.lib.R.id.item_nick_name);
        waitFor(() -> "Ann".equals(name.getContentText()));
    }

    /** The viewer joins the session; the host pausing and then ending it shows the matching overlay. */
    @Test
    public void joinsTheSessionAndShowsItsStatusChanges() {
        // Exactly one attendee means the viewer joined once.
        assertEquals(1, room().getAsJsonObject("attendees").size());

        // Status 2 has to bring up the pause overlay, and status 3 the end overlay in place of it.
        hostSends("C100", "ZHIBO:LiveRoomStatus", "{\"status\":2,\"sessionId\":\"S100\",\"hostId\":\"H1\"}");
        waitFor(() -> shown(R.id.play_pause_view));

        hostSends("C100", "ZHIBO:LiveRoomStatus", "{\"status\":3,\"sessionId\":\"S100\",\"hostId\":\"H1\"}");
        waitFor(() -> shown(R.id.play_completed_view));
        assertEquals(View.GONE, activity.findViewById(R.id.play_pause_view).getVisibility());
    }

    /** The header names the host, and the host's profile update renames it. */
    @Test
    public void theHostsProfileUpdateRenamesTheAnchor() {
        TextView anchor = activity.findViewById(R.id.tv_anchor_name);
        // "Host" is the name the room starts with, before the update.
        waitFor(() -> "Host".equals(anchor.getText().toString()));
        hostSends("C100", "ZHIBO:UpdateHost", "{\"realName\":\"Prof. Li\",\"nickName\":\"li\",\"avatarUrl\":\"https://img.example/li.png\"}");
        waitFor(() -> "Prof. Li".equals(anchor.getText().toString()));
    }

    /** A single-choice quiz shows all its options on screen, the answer a finger chooses is submitted and stored. */
    @Test
    public void answersAQuiz() {
        hostSends("C100", "ZHIBO:SendScantron",
                "{\"notifyId\":\"N1\",\"questionType\":\"1\",\"questionOption\":[\"A\",\"B\",\"C\",\"D\"],\"countDown\":30}");
        waitFor(() -> shown(R.id.answer_layout));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the options laid out
        RecyclerView options = activity.findViewById(R.id.answer_content);
        assertEquals(4, options.getChildCount());
        for (int i = 0; i < 4; i++) {
            // The option at index i must read the i-th letter of "ABCD".
            assertEquals("ABCD".substring(i, i + 1), ((TextView) options.getChildAt(i).findViewById(R.id.text_view)).getText().toString());
            // No option may reach past the list's right edge.
            assertTrue(options.getChildAt(i).getRight() <= options.getWidth());
        }
        // Index 2 is "C", the answer checked on the platform below.
        Finger.tap(options.getChildAt(2).findViewById(R.id.text_view));
        Finger.tap(activity.findViewById(R.id.answer_submit));

        waitFor(() -> activity.getString(R.string.answer_success_live_pull_yxtsdk).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject answer = server.state.getAsJsonObject("livePull").getAsJsonObject("scantron").getAsJsonObject("N1").getAsJsonObject("emp-7");
        assertEquals("C", answer.getAsJsonObject("resultContent").getAsJsonArray("questionOption").get(0).getAsString());
        assertEquals(View.GONE, activity.findViewById(R.id.answer_layout).getVisibility());
    }

    /** A sign-in command is answered within its countdown; a later one closes when the countdown ends. */
    @Test
    public void signsInWithinTheCountdown() {
        hostSends("C100", "ZHIBO:COMMAND", "{\"notifyId\":\"SIGN1\",\"type\":0}");
        waitFor(() -> shown(R.id.command_sign_view));
        activity.findViewById(R.id.tv_sign).performClick();
        waitFor(() -> activity.getString(R.string.sign_success_live_pull_yxtsdk).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.getAsJsonObject("livePull").getAsJsonObject("sign").getAsJsonObject("SIGN1").has("emp-7"));

        hostSends("C100", "ZHIBO:COMMAND", "{\"notifyId\":\"SIGN2\",\"type\":0}");
        waitFor(() -> shown(R.id.command_sign_view));
        // Seventeen seconds of main looper time run out the second command's countdown, after
        // which its view has to be gone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals(View.GONE, activity.findViewById(R.id.command_sign_view).getVisibility());
    }

    /** The lottery result names the winners and tells the viewer who won. */
    @Test
    public void showsTheLotteryResult() {
        hostSends("C100", "ZHIBO:LotteryAwardee", "{\"id\":\"L1\",\"type\":1,\"title\":\"Book voucher\",\"count\":2,\"awardees\":["
                + "{\"userId\":\"emp-7\",\"nickName\":\"Ann\",\"avatar\":\"\"},{\"userId\":\"emp-9\",\"nickName\":\"Bob\",\"avatar\":\"\"}]}");
        waitFor(() -> shown(R.id.lottery_result_view));
        View result = activity.findViewById(R.id.lottery_result_view);
        // emp-7 is among the awardees, so the viewer is told they won.
        assertEquals(activity.getString(R.string.lottery_won_tip), ((TextView) result.findViewById(R.id.tv_self_won)).getText().toString());
        assertEquals("Book voucher", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        // Two awardees give two entries in the list.
        assertEquals(2, ((RecyclerView) result.findViewById(R.id.view_list)).getAdapter().getItemCount());
    }

    /** A published ad opens its link in the ad panel. */
    @Test
    public void showsAnAdFromItsMessage() {
        hostSends("C100", "ZHIBO:PublishAd", "{\"adLink\":\"https://ads.example/spring\",\"enableAd\":1,\"adLocation\":1}");
        waitFor(() -> shown(R.id.ad_layout));
        WebView ad = activity.findViewById(R.id.ad_content_view);
        assertEquals("https://ads.example/spring", shadowOf(ad).getLastLoadedUrl());
    }

    /** Losing the network shows the no-network notice. */
    @Test
    public void showsTheNoNetworkNoticeWhenTheNetworkIsLost() {
        // No active network, then the service gets the connectivity change broadcast the system
        // would send.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildService(NetWorkStatueService.class, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).create().startCommand(0, 1);
        waitFor(() -> LiveRoomFixture.dialogShows(activity.getString(R.string.live_pull_no_net_live_player_yxtsdk)));
    }

    /** The same viewer entering the room on another device puts this one offline with the other-device notice, whose close ends the room and re-enter opens the waiting page, in portrait and in landscape. */
    @Test
    public void showsTheOtherDeviceNoticeWhenSignedInElsewhere() {
        // A second attendee record for emp-7 on the platform belongs to the other device.
        room().getAsJsonObject("attendees").addProperty("att-other", "emp-7");
        RongIMClient otherDevice = new RongIMClient();
        // A second IM client opening as emp-7 is the other device's sign-in.
        otherDevice.open("emp-7", null);
        waitFor(() -> shown(R.id.play_waiting_view));
        assertEquals(activity.getString(R.string.other_device_alert_live_pull_yxtsdk, activity.getString(R.string.other_device_name_live_pull_yxtsdk)),
                ((TextView) activity.findViewById(R.id.tv_live_status)).getText().toString());
        Finger.tap(activity.findViewById(R.id.btn_center));
        // The notice's button reopens the waiting page.
        assertEquals(LiveWaitingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // in landscape the notice lies above the play overlay too
        RuntimeEnvironment.setQualifiers("+land");
        activity = controller.configurationChange().visible().get();
        waitFor(() -> activity.isPlayerPlaying());
        // The re-created activity shows the room again, so the other device signs in once more to
        // bring the notice back.
        otherDevice.open("emp-7", null);
        waitFor(() -> shown(R.id.play_waiting_view));
        Finger.tap(activity.findViewById(R.id.ll_play_waiting_close));
        assertTrue(activity.isFinishing());
        // The close only finishes the room and starts no other page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        otherDevice.logout();
    }
}
