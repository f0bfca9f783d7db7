/*
 * Connects two RongIMClient instances to the same chat room: the viewer through LiveKit with its
 * user info, level and identity, and a host client made directly with its own receive listener.
 * LiveKit's event handler copies each main-looper message into events, and the host's listener
 * collects the raw messages in hostReceived. The tests send from one side and check the other: the
 * content and extra JSON of a message, its rendering by TextMsgView, QuestionMessageView and
 * ChatListAdapter, and the offline report when a second client opens with the viewer's id.
 */
package com.zalterix.sdk.live.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.live.chat.chatMessage.UserIdentity;
import com.zalterix.sdk.live.chat.controller.ChatListAdapter;
import com.zalterix.sdk.live.chat.ui.message.InfoMsgView;
import com.zalterix.sdk.live.chat.ui.message.QuestionMessage;
import com.zalterix.sdk.live.chat.ui.message.QuestionMessageView;
import com.zalterix.sdk.live.chat.ui.message.TextMsgView;
import com.zalterix.sdk.live.chat.util.LiveSendMessageHelper;
import com.zalterix.sdk.live.lib.LiveLibManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/** Two chat clients in one room; what one sends is shown by the other's message views. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    /**
     * Holds copies made with Message.obtain(msg), because the looper recycles each message once
     * handleMessage returns.
     */
    private final List<android.os.Message> events = new ArrayList<>();
    private final List<Message> hostReceived = new ArrayList<>();
    private RongIMClient host;
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LiveLibManager.init(app, "test", true);
        LiveChatManager.init(app, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // the viewer: the app's own client, as LiveChatPresenter sets it up
        RongIMClient.connect("viewer-1", null);
        LiveKit.setCurrentUser(new UserInfo("viewer-1", "Li Lei", null));
        LiveKit.setUserLevel(3);
        LiveKit.setUserIdentity(UserIdentity.VIEWER);
        LiveKit.addEventHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                events.add(android.os.Message.obtain(msg));
            }
        });
        LiveKit.joinChatRoom("room-1", -1, null);

        // the host: another client in the same room
        host = new RongIMClient();
        host.open("host-1", null);
        // Every message reaching the host is kept, in arrival order.
        host.setReceiveListener((message, left) -> hostReceived.add(message));
        host.joinChatRoom("room-1", -1, null);
    }

    @Test
    public void textAndQuestionReachTheOtherClientWithNameAndLevel() {
        LiveSendMessageHelper.INSTANCE.sendTextMessage("hello everyone");
        // Checked straight after sending with no looper idle, so delivery to the host happens
        // within the send call.
        assertEquals(1, hostReceived.size());
        TextMessage received = (TextMessage) hostReceived.get(0).getContent();
        assertEquals("hello everyone", received.getContent());
        assertEquals("Li Lei", received.getUserInfo().getName());
        // The extra carries the identity and the level set in setUp: VIEWER appears as 1 and the
        // level as 3.
        assertEquals("{\"identity\":1,\"level\":3}", received.getExtra());

        TextMessage hostText = TextMessage.obtain("welcome");
        hostText.setUserInfo(new UserInfo("host-1", "Wang Fang", null));
        hostText.setExtra("{\"identity\":2,\"level\":0}");
        host.sendMessage("room-1", hostText, null);
        QuestionMessage question = QuestionMessage.obtain("when is the exam?");
        question.setUserInfo(new UserInfo("host-1", "Wang Fang", null));
        host.sendMessage("room-1", question, null);

        // Three events arrive: the viewer's own sent text, then the host's text and the host's
        // question.
        MainLooperWait.until(() -> events.size() == 3);
        assertEquals(LiveKit.MESSAGE_SENT, events.get(0).what);
        assertEquals(LiveKit.MESSAGE_ARRIVED, events.get(1).what);

        TextMsgView own = new TextMsgView(activity);
        own.setContent((Message) events.get(0).obj);
        TextView ownText = own.findViewById(R.id.tv_msg);
        // Only the end of the text is checked, since the view puts other text before the sender's
        // name.
        assertTrue(ownText.getText().toString().endsWith(" Li Lei: hello everyone"));
        // The viewer's own messages use the yellow text colour, while the host's message below
        // uses white.
        assertEquals(ContextCompat.getColor(activity, R.color.color_text_aux_yellow_c_live), ownText.getCurrentTextColor());

        TextMsgView other = new TextMsgView(activity);
        other.setContent((Message) events.get(1).obj);
        TextView otherText = other.findViewById(R.id.tv_msg);
        assertTrue(otherText.getText().toString().endsWith(" Wang Fang: welcome"));
        assertEquals(ContextCompat.getColor(activity, R.color.color_white_live), otherText.getCurrentTextColor());

        QuestionMessageView questionView = new QuestionMessageView(activity);
        questionView.setContent((Message) events.get(2).obj);
        TextView questionText = questionView.findViewById(R.id.tv_msg);
        // Question messages separate name and text with a full-width colon, unlike the ": " in
        // text messages.
        assertTrue(questionText.getText().toString().endsWith(" Wang Fang：when is the exam?"));
    }

    @Test
    public void theChatListShowsEachMessageInTheViewRegisteredForItsType() {
        // The adapter chooses each row's view class from these registrations, keyed by the message
        // content class.
        LiveKit.registerMessageView(TextMessage.class, TextMsgView.class);
        LiveKit.registerMessageView(InformationNotificationMessage.class, InfoMsgView.class);
        // hostReceived then holds the join notice and the text, in the order they were sent.
        LiveSendMessageHelper.INSTANCE.sendJoinRoomMessage();
        LiveSendMessageHelper.INSTANCE.sendTextMessage("hi");

        ChatListAdapter adapter = new ChatListAdapter();
        adapter.addMessageList(hostReceived);
        ListView list = new ListView(activity);
        View join = adapter.getView(0, null, list);
        // The join row is passed as convertView for the text row; getting a TextMsgView back shows
        // a view of another type is not reused.
        View text = adapter.getView(1, join, list);
        assertTrue(join instanceof InfoMsgView);
        assertEquals("Notice: Li Lei joined the room", ((TextView) join.findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(text instanceof TextMsgView);
    }

    @Test
    public void theSameUserSigningInElsewhereIsReportedOffline() {
        List<String> statuses = new ArrayList<>();
        LiveKit.registerLiveChatStatusListener(new LiveChatStatusAdapterListener() {
            @Override
            public void offlineByOtherClient() {
                statuses.add("offline");
            }
        });
        // A second client opening with the viewer's id makes the viewer's listener report
        // offlineByOtherClient exactly once.
        new RongIMClient().open("viewer-1", null);
        assertEquals(1, statuses.size());
    }
}
