// Stand-in for RongCloud IMLib's client (io.rong.imlib.RongIMClient, not served by any registry): a
// small working chat room inside this process, talking to no server. A client connects with a token
// (its user id), joins chat rooms, and a message it sends is encoded and rebuilt, by its registered
// type, for every other client joined to that room, with its sender. getInstance() is the app's own
// client; other clients (other users in the same process) are made with the constructor.
package io.rong.imlib;

import android.content.Context;
import android.text.TextUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    /**
     * Only four codes here; the real enum has many more.
     */
    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR, RC_NET_UNAVAILABLE, NOT_IN_CHATROOM, UNKNOWN
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SERVER_INVALID
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface SendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, ErrorCode errorCode);
    }

    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<String, List<RongIMClient>> ROOMS = new HashMap<>();
    private static final List<RongIMClient> CONNECTED = new ArrayList<>();
    private static RongIMClient instance;
    private static String appKey;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(InformationNotificationMessage.class);
    }

    private String userId;
    private String chatRoomId;
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    /** Connects the app's client; see {@link #open}. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        getInstance().open(token, callback);
        return getInstance();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (TYPES) {
            TYPES.put(tag.value(), type);
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        getInstance().statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        getInstance().receiveListener = listener;
    }

    /** Sets this client's listener for messages arriving in its room. */
    public void setReceiveListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /**
     * Connects this client: the token names its user. Without init (no app key) or with an empty
     * token the token is refused. The same user connected on another client is put offline there.
     */
    public void open(String token, ConnectCallback callback) {
        if (appKey == null || TextUtils.isEmpty(token)) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        List<RongIMClient> kicked = new ArrayList<>();
        synchronized (CONNECTED) {
            for (RongIMClient other : CONNECTED) {
                if (other != this && token.equals(other.userId)) {
                    kicked.add(other);
                }
            }
            CONNECTED.removeAll(kicked);
            if (!CONNECTED.contains(this)) {
                CONNECTED.add(this);
            }
        }
        for (RongIMClient other : kicked) {
            other.leaveRoom();
            other.userId = null;
            other.changeStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
        userId = token;
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    /** Joins a chat room (leaving the one joined before); defMessageCount is not used here. */
    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        if (userId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        leaveRoom();
        synchronized (ROOMS) {
            List<RongIMClient> members = ROOMS.get(roomId);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomId, members);
            }
            members.add(this);
        }
        chatRoomId = roomId;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        if (chatRoomId == null || !chatRoomId.equals(roomId)) {
            if (callback != null) {
                callback.onError(ErrorCode.NOT_IN_CHATROOM);
            }
            return;
        }
        leaveRoom();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Disconnects this client and leaves its room. */
    public void logout() {
        leaveRoom();
        synchronized (CONNECTED) {
            CONNECTED.remove(this);
        }
        userId = null;
    }

    /**
     * Sends a message to the chat room: the sender gets it back through the callback, and every
     * other client in the room receives a copy rebuilt from its encoded bytes.
     */
    public void sendMessage(String roomId, MessageContent content, SendMessageCallback callback) {
        // Only the content is set on the sender's copy; the real client also fills in its id,
        // sender and sent time.
        Message sent = new Message();
        sent.setContent(content);
        List<RongIMClient> receivers;
        synchronized (ROOMS) {
            List<RongIMClient> members = ROOMS.get(roomId);
            if (userId == null || members == null || !members.contains(this)) {
                receivers = null;
            } else {
                receivers = new ArrayList<>(members);
            }
        }
        if (receivers == null) {
            if (callback != null) {
                callback.onError(sent, ErrorCode.NOT_IN_CHATROOM);
            }
            return;
        }
        String tag = content.getClass().getAnnotation(MessageTag.class).value();
        byte[] data = content.encode();
        if (callback != null) {
            callback.onSuccess(sent);
        }
        for (RongIMClient receiver : receivers) {
            if (receiver != this && receiver.receiveListener != null) {
                // Only content and received time are set; a real received Message also carries the
                // sender's id, the conversation and the sent time.
                Message received = new Message();
                received.setContent(decode(tag, data));
                received.setReceivedTime(System.currentTimeMillis());
                // left is always 0 here; the real client passes how many messages of the same
                // batch still follow.
                receiver.receiveListener.onReceived(received, 0);
            }
        }
    }

    private static MessageContent decode(String tag, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = TYPES.get(tag);
        }
        if (type == null) {
            throw new IllegalStateException("message type not registered: " + tag);
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void leaveRoom() {
        if (chatRoomId == null) {
            return;
        }
        synchronized (ROOMS) {
            List<RongIMClient> members = ROOMS.get(chatRoomId);
            if (members != null) {
                members.remove(this);
            }
        }
        chatRoomId = null;
    }

    private void changeStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }
}
