/*
 * Checks the gift board from pick to banner against the shared GiftBoardManager singleton. setUp
 * builds a hidden board with 100 points and two gifts parsed from JSON: a rose for 10 and a car
 * for 500. It then opens the board and lays it out so gift items exist at real positions. The
 * tests tap an item, press send, and read the state listener's record, the toast and the points
 * row. The first test also sends the chosen gift twice through chat and feeds what a second client
 * receives into the animation queue, where the banner shows the combined count.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalterix.sdk.live.chat.LiveChatManager;
import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.controller.GiftAnimManager;
import com.zalterix.sdk.live.chat.controller.GiftBoardContract;
import com.zalterix.sdk.live.chat.controller.GiftBoardManager;
import com.zalterix.sdk.live.chat.model.Gift;
import com.zalterix.sdk.live.chat.model.GiftModel;
import com.zalterix.sdk.live.chat.ui.message.GiftMessage;
import com.zalterix.sdk.live.chat.util.GiftHelper;
import com.zalterix.sdk.live.chat.util.LiveSendMessageHelper;
import com.zalterix.sdk.live.lib.LiveLibManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/** A gift chosen on the board and sent deducts points; the other side shows its banner with the count. */
@RunWith(RobolectricTestRunner.class)
public class GiftBoardTest {
    private static final String GIFTS = "[{\"pid\":\"rose\",\"name\":\"Rose\",\"point\":10,\"unit\":\"bunch\",\"batchPresent\":0},"
            + "{\"pid\":\"car\",\"name\":\"Car\",\"point\":500,\"unit\":\"\",\"batchPresent\":0}]";
    /**
     * Each entry is {GiftModel, Integer count} from onSendComplete; JUnit builds a new test
     * instance per test, so the list starts empty each time.
     */
    private final List<Object[]> sent = new ArrayList<>();
    private Activity activity;
    private GiftBoard board;

    @Before
    public void setUp() {
        LiveLibManager.init(RuntimeEnvironment.getApplication(), "test", true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        board = new GiftBoard(activity);
        // The board starts hidden; after a successful send the first test expects it to be GONE
        // again.
        board.setVisibility(View.GONE);
        activity.setContentView(board);
        List<GiftModel> gifts = new Gson().fromJson(GIFTS, new TypeToken<List<GiftModel>>() { }.getType());
        // The manager is a singleton, so every setUp re-inits it with this board and these gifts
        // rather than relying on an earlier test's state.
        GiftBoardManager manager = GiftBoardManager.getInstance();
        // The 100 is the starting point balance: it is what the insufficient-points test expects
        // the row to still show.
        manager.init(board, board, "Li Lei", 100);
        manager.setBindData(0, 0);
        manager.setData(gifts);
        manager.setOnStateListener(new GiftBoardContract.OnStateListener() {
            @Override
            public void onSendBegin(String giftId) {
            }

            @Override
            public void onSendComplete(GiftModel giftModel, int giftCount) {
                sent.add(new Object[]{giftModel, giftCount});
            }
        });
        // Opening happens after the data and listener are set, so the board is built from these
        // two gifts.
        manager.openBoard();
        // Without measure and layout the RecyclerView would have no child views or sizes, and
        // tapGift could find no item to touch.
        layout();
    }

    @Test
    public void sendingAGiftDeductsItsPointsAndShowsTheBannerWithTheCount() {
        // Position 0 is the rose (10 points), so a balance of 100 leaves 100 - 10 = 90.
        tapGift(board, 0);
        board.findViewById(R.id.send_view).performClick();
        assertEquals(1, sent.size());
        assertEquals("rose", ((GiftModel) sent.get(0)[0]).getPid());
        // The count is boxed as an Integer, so comparing with the int 1 goes through
        // assertEquals(Object, Object).
        assertEquals(1, sent.get(0)[1]);
        assertEquals("90 points", pointsText(board));
        assertEquals(View.GONE, board.getVisibility());

        // the gift goes out as a chat message (as LiveGiftPresenter does); the other side animates it
        LiveChatManager.init(RuntimeEnvironment.getApplication(), true);
        // The sender connects and joins room-2, and a second client joins the same room to collect
        // whatever arrives.
        RongIMClient.connect("viewer-1", null);
        LiveKit.setCurrentUser(new UserInfo("viewer-1", "Li Lei", null));
        LiveKit.joinChatRoom("room-2", -1, null);
        List<Message> received = new ArrayList<>();
        RongIMClient other = new RongIMClient();
        other.open("viewer-2", null);
        other.setReceiveListener((message, left) -> received.add(message));
        other.joinChatRoom("room-2", -1, null);
        // Sending the same gift twice is what lets the banner reach a count of 2 once its timing
        // has run.
        LiveSendMessageHelper.INSTANCE.sendGiftMessage((GiftModel) sent.get(0)[0], 1);
        LiveSendMessageHelper.INSTANCE.sendGiftMessage((GiftModel) sent.get(0)[0], 1);

        GiftLayout banner = new GiftLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(banner);
        activity.setContentView(root);
        GiftAnimManager.getInstance().setGiftLayout(banner, GiftAnimManager.VisibleStatus.GONE);
        // Each received chat message becomes a Gift and is queued for the banner, in arrival
        // order.
        for (Message message : received) {
            Gift gift = GiftHelper.createGift((GiftMessage) message.getContent());
            GiftAnimManager.getInstance().enqueue(gift);
        }
        // These are checked before the main looper runs, so the first banner's name and text are
        // expected to be set during enqueue itself.
        assertEquals("Li Lei", ((TextView) banner.findViewById(R.id.name_view)).getText().toString());
        assertEquals("sent x Rose", ((TextView) banner.findViewById(R.id.message_view)).getText().toString());
        // Advancing the main looper's clock by two seconds lets the queued second gift merge,
        // moving the count from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2", ((TextView) banner.findViewById(R.id.gift_count_view)).getText().toString());
    }

    @Test
    public void aGiftDearerThanThePointsLeftIsNotSent() {
        tapGift(board, 1);
        board.findViewById(R.id.send_view).performClick();
        assertTrue(sent.isEmpty());
        assertEquals(activity.getString(R.string.gift_board_points_lack_tip_live_chat_yxtsdk), ShadowToast.getTextOfLatestToast());
        assertEquals("100 points", pointsText(board));
    }

    @Test
    public void sendingWithoutChoosingAGiftAsksForOne() {
        board.findViewById(R.id.send_view).performClick();
        assertTrue(sent.isEmpty());
        assertEquals(activity.getString(R.string.gift_board_gift_no_select_tip_live_chat_yxtsdk), ShadowToast.getTextOfLatestToast());
    }

    /** The user's points shown beside the name (gift items have their own point_view). */
    public static String pointsText(GiftBoard board) {
        // findViewById returns the first match in a depth-first search, and a gift item's
        // point_view could come first, so the search starts from the name row.
        View row = (View) board.findViewById(R.id.name_view).getParent();
        return ((TextView) row.findViewById(R.id.point_view)).getText().toString();
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080x1920 screen with EXACTLY specs gives every view a definite size,
        // independent of the test device's configuration.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs the work that layout posted, such as RecyclerView filling its children, before the
        // test touches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the gift at a position of the board's first page, as a finger would. */
    public static void tapGift(GiftBoard board, int position) {
        // Child 0 of the ViewPager is taken as the first page, and getChildAt(position) matches
        // the adapter position only while the page is unscrolled.
        RecyclerView page = (RecyclerView) ((android.support.v4.view.ViewPager) board.findViewById(R.id.view_pager)).getChildAt(0);
        View item = page.getChildAt(position);
        // Item left and top are relative to the RecyclerView, which is also the view receiving the
        // events, so the centre needs no offset.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN 50 ms later at the same point, so the gesture is a short tap with no
        // movement and reads as a click, not a scroll.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Click handling that the touch code posts to the main looper runs here, so the selection
        // is made before tapGift returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
