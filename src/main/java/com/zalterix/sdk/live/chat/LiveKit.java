/*
 * All state here is static and shared process-wide. init wires RongIMClient so that every incoming
 * message goes through handleEvent and every connection change goes to LiveChatStatusManager.
 * Sending stamps the content with currentUser, userIdentity and userLevel and targets
 * currentRoomId, which only roomCallback sets, after a successful join or quit. Handlers receive
 * results asynchronously as android.os.Message objects whose obj is the Rong Message.
 */
package com.zalterix.sdk.live.chat;

import android.content.Context;
import android.os.Handler;

import com.zalterix.sdk.live.chat.chatMessage.ExtraBean;
import com.zalterix.sdk.live.chat.chatMessage.UserIdentity;
import com.zalterix.sdk.live.chat.ui.message.BaseMsgView;
import com.zalterix.sdk.live.chat.ui.message.GiftMessage;
import com.zalterix.sdk.live.chat.ui.message.OfficialMessage;
import com.zalterix.sdk.live.chat.ui.message.QuestionMessage;
import com.zalterix.sdk.live.lib.utils.GSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 直播聊天室（融云）入口：当前用户、加入/退出聊天室、发送消息、
 * 把收到/发出的消息分发给注册的 Handler（what：0 收到，1 发出，-1 发送失败），以及消息类型到展示 View 的注册表
 */
public class LiveKit {
    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;
    public static final int MESSAGE_SEND_ERROR = -1;

    /**
     * Guarded by synchronizing on the list itself in add, remove and handleEvent.
     */
    private static final List<Handler> eventHandlers = new ArrayList<>();
    /**
     * Read by ChatListAdapter to pick a view class per content class. Registering the same content
     * class again replaces the earlier view.
     */
    private static final Map<Class<? extends MessageContent>, Class<? extends BaseMsgView>> messageViews = new HashMap<>();
    private static UserInfo currentUser;
    private static int userLevel;
    /**
     * Defaults to VIEWER, so text messages carry identity 1 until setUserIdentity is called.
     */
    private static UserIdentity userIdentity = UserIdentity.VIEWER;
    private static String currentRoomId;

    private LiveKit() {
    }

    /**
     * 初始化融云并注册自定义消息与监听
     */
    static void init(Context context, String appKey) {
        // The three custom content types are registered right after init, so RongIMClient can
        // handle gift, question and official message content.
        RongIMClient.init(context, appKey);
        RongIMClient.registerMessageType(GiftMessage.class);
        RongIMClient.registerMessageType(QuestionMessage.class);
        RongIMClient.registerMessageType(OfficialMessage.class);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                handleEvent(MESSAGE_ARRIVED, message);
                // Every received message is posted to all handlers as MESSAGE_ARRIVED. There is no
                // room filter, and the left count is unused.
                return false;
            }
        });
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                // Forwarded unchanged to the LiveChatStatusManager singleton, which also holds the
                // listeners registered below.
                LiveChatStatusManager.INSTANCE.sendMessage(status);
            }
        });
    }

    public static void addEventHandler(Handler handler) {
        synchronized (eventHandlers) {
            // The contains check stops a Handler from being added twice, which would make it
            // receive each event twice.
            if (!eventHandlers.contains(handler)) {
                eventHandlers.add(handler);
            }
        }
    }

    public static void removeEventHandler(Handler handler) {
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static void setUserLevel(int level) {
        userLevel = level;
    }

    public static void setUserIdentity(UserIdentity identity) {
        userIdentity = identity;
    }

    /**
     * defMessageCount is passed straight through. The wrapper records roomId as current only when
     * the join succeeds.
     */
    public static void joinChatRoom(final String roomId, int defMessageCount, final RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, roomCallback(roomId, callback));
    }

    public static void quitChatRoom(final RongIMClient.OperationCallback callback) {
        // Quits whichever room is current. The wrapper receives null, so a successful quit clears
        // currentRoomId.
        RongIMClient.getInstance().quitChatRoom(currentRoomId, roomCallback(null, callback));
    }

    /** On success the current room becomes roomId (null once quit), then the caller's callback runs. */
    private static RongIMClient.OperationCallback roomCallback(final String roomId, final RongIMClient.OperationCallback callback) {
        return new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                currentRoomId = roomId;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            // On error currentRoomId is left unchanged, so a failed join keeps the previous room
            // and a failed quit keeps the current one.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        };
    }

    public static void logout() {
        RongIMClient.getInstance().logout();
    }

    /**
     * 以当前用户身份向当前聊天室发送消息；文本消息带上身份与等级（ExtraBean）
     */
    public static void sendMessage(MessageContent content) {
        // Every outgoing content is stamped with whatever setCurrentUser last stored.
        content.setUserInfo(currentUser);
        // Only TextMessage gets the extra. For example, a viewer at level 5 sends ExtraBean(1, 5)
        // serialized by GSONUtil, while gift or question contents get none.
        if (content instanceof TextMessage) {
            ((TextMessage) content).setExtra(GSONUtil.toString(new ExtraBean(userIdentity.getValue(), userLevel)));
        }
        // Sends to currentRoomId, so a join must have succeeded first. Both outcomes are fanned
        // out to handlers with the resulting Message.
        RongIMClient.getInstance().sendMessage(currentRoomId, content, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                handleEvent(MESSAGE_SENT, message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                handleEvent(MESSAGE_SEND_ERROR, message);
            }
        });
    }

    public static void registerMessageView(Class<? extends MessageContent> msgType, Class<? extends BaseMsgView> viewType) {
        messageViews.put(msgType, viewType);
    }

    /**
     * Returns null for an unregistered type; ChatListAdapter turns that into an
     * IllegalStateException.
     */
    public static Class<? extends BaseMsgView> getRegisterMessageView(Class<? extends MessageContent> msgType) {
        return messageViews.get(msgType);
    }

    public static void registerLiveChatStatusListener(LiveChatStatusListener listener) {
        LiveChatStatusManager.INSTANCE.registerChatStatusListener(listener);
    }

    public static void unregisterLiveChatStatusListener(LiveChatStatusListener listener) {
        LiveChatStatusManager.INSTANCE.unregisterChatStatusListener(listener);
    }

    /**
     * Obtains a separate android.os.Message for each handler because one Message instance can't be
     * queued on several handlers. Each is delivered on that handler's Looper.
     */
    private static void handleEvent(int what, Message message) {
        synchronized (eventHandlers) {
            for (Handler handler : eventHandlers) {
                handler.sendMessage(android.os.Message.obtain(handler, what, message));
            }
        }
    }
}
