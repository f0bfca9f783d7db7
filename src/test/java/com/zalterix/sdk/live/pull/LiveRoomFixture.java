package com.zalterix.sdk.live.pull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser;
import com.zalterix.sdk.live.pull.manager.LiveInfoManager;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.rong.imlib.RongIMClient;
import io.rong.message.InformationNotificationMessage;

/** Shared steps of the live-room tests: the viewer and room the stand-in server holds, waiting, the host's messages. */
public class LiveRoomFixture {

    /** Puts the room and a signed-in viewer where the screens read them; the device is on Wi-Fi. */
    public static void enter(String roomId, String playPwd, String userId) {
        // Set directly on the static field, so no network receiver has to run.
        NetWorkStatueService.nowCns = CommitteeNetworkStatus.WIFI;
        // the sign-in sound (raw/signin) plays as a 100 ms clip
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Cleared first so no room or viewer from an earlier test remains.
        LiveInfoManager.getInstance().clear();
        LiveRoom room = new LiveRoom();
        room.setRoomId(roomId);
        room.setPlayPwd(playPwd);
        LiveInfoManager.getInstance().setLiveRoom(room);
        LiveUser user = new LiveUser();
        user.setUserId(userId);
        user.setUserName("Ann");
        LiveInfoManager.getInstance().setLiveUser(user);
    }

    /** Runs the main looper, moving its clock on, until the condition holds (HTTP answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // A 15-second limit in real time; each pass moves the looper clock 20 ms and sleeps 5 ms
        // so other threads can deliver.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor rather than idle, so delayed posts such as timers and retries also come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more so that a timeout fails with a message instead of passing silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The room's host, connected to the same chat room, sends a live-room notice of the given type. */
    public static void hostSends(String chatRoomId, String zhiboMessageType, String content) {
        // A second client acting as the host, signed in as H1; it logs out again after sending.
        RongIMClient host = new RongIMClient();
        host.open("H1", null);
        host.joinChatRoom(chatRoomId, 0, null);
        InformationNotificationMessage message = InformationNotificationMessage.obtain(content);
        // The type is put into the JSON unescaped, so it must not contain a quote.
        message.setExtra("{\"zhiboMessageType\":\"" + zhiboMessageType + "\"}");
        host.sendMessage(chatRoomId, message, null);
        host.logout();
    }

    /** Whether the latest dialog shows the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or a hidden one, counts as not showing the text.
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; a partial match
     * does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
