package com.zalterix.sdk.live.pull.ui.activity;

import static com.zalterix.sdk.live.pull.LiveRoomFixture.hostSends;
import static com.zalterix.sdk.live.pull.LiveRoomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalterix.sdk.live.pull.LivePullManager;
import com.zalterix.sdk.live.pull.LivePullOptions;
import com.zalterix.sdk.live.pull.LiveRoomFixture;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
        server = StubServer.start(0);
        LivePullManager.init(RuntimeEnvironment.getApplication(), new LivePullOptions());
        LiveRoomFixture.enter("R100", "", "emp-7");
        controller = Robolectric.buildActivity(LivePullActivity.class).setup();
        activity = controller.get();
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

    /** Job L5: the viewer joins the session; the host pausing and then ending it shows the matching overlay. */
    @Test
    public void joinsTheSessionAndShowsItsStatusChanges() {
        assertEquals(1, room().getAsJsonObject("attendees").size());

        hostSends("C100", "ZHIBO:LiveRoomStatus", "{\"status\":2,\"sessionId\":\"S100\",\"hostId\":\"H1\"}");
        waitFor(() -> shown(R.id.play_pause_view));

        hostSends("C100", "ZHIBO:LiveRoomStatus", "{\"status\":3,\"sessionId\":\"S100\",\"hostId\":\"H1\"}");
        waitFor(() -> shown(R.id.play_completed_view));
        assertEquals(View.GONE, activity.findViewById(R.id.play_pause_view).getVisibility());
    }

    /** Job L8: a single-choice quiz appears, the chosen answer is submitted and stored. */
    @Test
    public void answersAQuiz() {
        hostSends("C100", "ZHIBO:SendScantron",
                "{\"notifyId\":\"N1\",\"questionType\":\"1\",\"questionOption\":[\"A\",\"B\",\"C\"],\"countDown\":30}");
        waitFor(() -> shown(R.id.answer_layout));
        RecyclerView options = activity.findViewById(R.id.answer_content);
        RecyclerView.ViewHolder optionB = options.getAdapter().createViewHolder(options, 0);
        options.getAdapter().bindViewHolder(optionB, 1);
        optionB.itemView.findViewById(R.id.text_view).performClick();
        activity.findViewById(R.id.answer_submit).performClick();

        waitFor(() -> activity.getString(R.string.answer_success_live_pull_yxtsdk).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject answer = server.state.getAsJsonObject("livePull").getAsJsonObject("scantron").getAsJsonObject("N1").getAsJsonObject("emp-7");
        assertEquals("B", answer.getAsJsonObject("resultContent").getAsJsonArray("questionOption").get(0).getAsString());
        assertEquals(View.GONE, activity.findViewById(R.id.answer_layout).getVisibility());
    }

    /** Job L9: a sign-in command is answered within its countdown; a later one closes when the countdown ends. */
    @Test
    public void signsInWithinTheCountdown() {
        hostSends("C100", "ZHIBO:COMMAND", "{\"notifyId\":\"SIGN1\",\"type\":0}");
        waitFor(() -> shown(R.id.command_sign_view));
        activity.findViewById(R.id.tv_sign).performClick();
        waitFor(() -> activity.getString(R.string.sign_success_live_pull_yxtsdk).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.getAsJsonObject("livePull").getAsJsonObject("sign").getAsJsonObject("SIGN1").has("emp-7"));

        hostSends("C100", "ZHIBO:COMMAND", "{\"notifyId\":\"SIGN2\",\"type\":0}");
        waitFor(() -> shown(R.id.command_sign_view));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals(View.GONE, activity.findViewById(R.id.command_sign_view).getVisibility());
    }

    /** Job L10: the lottery result names the winners and tells the viewer who won. */
    @Test
    public void showsTheLotteryResult() {
        hostSends("C100", "ZHIBO:LotteryAwardee", "{\"id\":\"L1\",\"type\":1,\"title\":\"Book voucher\",\"count\":2,\"awardees\":["
                + "{\"userId\":\"emp-7\",\"nickName\":\"Ann\",\"avatar\":\"\"},{\"userId\":\"emp-9\",\"nickName\":\"Bob\",\"avatar\":\"\"}]}");
        waitFor(() -> shown(R.id.lottery_result_view));
        View result = activity.findViewById(R.id.lottery_result_view);
        assertEquals(activity.getString(R.string.lottery_won_tip), ((TextView) result.findViewById(R.id.tv_self_won)).getText().toString());
        assertEquals("Book voucher", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) result.findViewById(R.id.view_list)).getAdapter().getItemCount());
    }

    /** Job L11: a published ad opens its link in the ad panel. */
    @Test
    public void showsAnAdFromItsMessage() {
        hostSends("C100", "ZHIBO:PublishAd", "{\"adLink\":\"https://ads.example/spring\",\"enableAd\":1,\"adLocation\":1}");
        waitFor(() -> shown(R.id.ad_layout));
        WebView ad = activity.findViewById(R.id.ad_content_view);
        assertEquals("https://ads.example/spring", shadowOf(ad).getLastLoadedUrl());
    }

    /** Job L12: losing the network shows the no-network notice. */
    @Test
    public void showsTheNoNetworkNoticeWhenTheNetworkIsLost() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildService(NetWorkStatueService.class, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).create().startCommand(0, 1);
        waitFor(() -> LiveRoomFixture.dialogShows(activity.getString(R.string.live_pull_no_net_live_player_yxtsdk)));
    }

    /** Job L12: the same viewer entering the room on another device puts this one offline with the other-device notice. */
    @Test
    public void showsTheOtherDeviceNoticeWhenSignedInElsewhere() {
        room().getAsJsonObject("attendees").addProperty("att-other", "emp-7");
        RongIMClient otherDevice = new RongIMClient();
        otherDevice.open("emp-7", null);
        waitFor(() -> shown(R.id.play_waiting_view));
        assertEquals(activity.getString(R.string.other_device_alert_live_pull_yxtsdk, activity.getString(R.string.other_device_name_live_pull_yxtsdk)),
                ((TextView) activity.findViewById(R.id.tv_live_status)).getText().toString());
        otherDevice.logout();
    }
}
