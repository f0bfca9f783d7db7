/*
 * An Android Handler that receives messages from the Rong IM library, where msg.what is 0 for
 * arrived, 1 for sent and -1 for error, and msg.obj carries the io.rong Message. Arrived text,
 * question, official and gift messages go to the callback's chat list, and gifts are also queued
 * for animation. Notification messages carry JSON in their extra: a joinStatus key leads to join
 * and leave handling, and a zhiboMessageType key leads to a dispatch by type string, where most
 * handlers parse the message body into a bean and post an event through EventDelegate. The handler
 * keeps a room-wide silence flag, a private silence flag and a sessionId, which gate the silence
 * messages and speak-status updates. The owner must set these as they change.
 */
package com.zalterix.sdk.live.pull.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.controller.GiftAnimManager;
import com.zalterix.sdk.live.chat.model.Gift;
import com.zalterix.sdk.live.chat.model.NoticeInfo;
import com.zalterix.sdk.live.chat.ui.message.GiftMessage;
import com.zalterix.sdk.live.chat.ui.message.OfficialMessage;
import com.zalterix.sdk.live.chat.ui.message.QuestionMessage;
import com.zalterix.sdk.live.chat.util.GiftHelper;
import com.zalterix.sdk.live.lib.business.bean.UserProfile;
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate;
import com.zalterix.sdk.live.lib.eventbus.user.HostProfileEvent;
import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.utils.GSONUtil;
import com.zalterix.sdk.live.lib.utils.JSONUtil;
import com.zalterix.sdk.live.lib.utils.LiveNumberUtil;
import com.zalterix.sdk.live.lib.utils.LiveStringUtil;
import com.zalterix.sdk.live.pull.bean.LiveAdInfo;
import com.zalterix.sdk.live.pull.bean.UserInfo;
import com.zalterix.sdk.live.pull.bean.chatMessage.CollectPlayerInfo;
import com.zalterix.sdk.live.pull.bean.chatMessage.GuestChangeResult;
import com.zalterix.sdk.live.pull.bean.chatMessage.LiveAdUpdateInfo;
import com.zalterix.sdk.live.pull.bean.chatMessage.LiveRoomStatusInfo;
import com.zalterix.sdk.live.pull.bean.chatMessage.LiveViewerSpeakStatus;
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryActionInfo;
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryAttendeeInfo;
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryAwardeeInfo;
import com.zalterix.sdk.live.pull.bean.chatMessage.ScantronInfo;
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandBean;
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandEnum;
import com.zalterix.sdk.live.pull.entity.PushModeUpdateEntity;
import com.zalterix.sdk.live.pull.event.message.AdUpdateEvent;
import com.zalterix.sdk.live.pull.event.message.LiveCommandEvent;
import com.zalterix.sdk.live.pull.event.message.LotteryActionEvent;
import com.zalterix.sdk.live.pull.event.message.LotteryAttendeeEvent;
import com.zalterix.sdk.live.pull.event.message.LotteryAwardeeEvent;
import com.zalterix.sdk.live.pull.event.message.PlayerInfoCollectEvent;
import com.zalterix.sdk.live.pull.event.message.PublicSilentEvent;
import com.zalterix.sdk.live.pull.event.message.PushModeUpdateEvent;
import com.zalterix.sdk.live.pull.event.message.RoomStatusUpdateEvent;
import com.zalterix.sdk.live.pull.event.message.ScantronStartEvent;
import com.zalterix.sdk.live.pull.event.message.ScantronStopEvent;
import com.zalterix.sdk.live.pull.event.message.SessionNameUpdateEvent;
import com.zalterix.sdk.live.pull.event.message.ViewerStatusUpdateEvent;

import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Desc: 直播间消息接收处理类
 **/
public class LiveMessageHandler extends Handler {

    private static final String TAG = LiveMessageHandler.class.getSimpleName();
    private Context context;

    // 个人禁言
    private boolean isSilentByPrivate = false;
    // 全体禁言
    private boolean isSilent = false;
    /**
     * This stays null until setSessionId is called. It is compared with the session of incoming
     * speak-status messages and passed with offline events.
     */
    private String sessionId;

    /**
     * The callback may be null. Every use of it below checks for null first.
     */
    private LiveMessageHandlerCallBack liveMessageHandlerCallBack;

    public LiveMessageHandler(Context context, LiveMessageHandlerCallBack liveMessageHandlerCallBack) {
        this.context = context;
        this.liveMessageHandlerCallBack = liveMessageHandlerCallBack;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSilentByPrivate(boolean silentByPrivate) {
        isSilentByPrivate = silentByPrivate;
    }

    /**
     * This class only reads isSilent and never sets it, even after it posts a PublicSilentEvent,
     * so the owner must report the new state here.
     */
    public void updateSilentStatus(boolean isSilent) {
        this.isSilent = isSilent;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj is cast before the switch, so every what value is expected to carry an io.rong
        // Message. Values other than 0, 1 and -1 are ignored.
        io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
        switch (msg.what) {
            case 0:
                processArrivedMessage(message);
                break;
            case 1:
                processSendMessage(message);
                break;
            case -1:
                processErrorMessage(message);
                break;
            default:
                break;
        }

    }

    /**
     * 接收的消息
     */
    private void processArrivedMessage(io.rong.imlib.model.Message message) {

        // Content types other than the five checked here are dropped without any UI update.
        MessageContent content = message.getContent();
        if (content instanceof InformationNotificationMessage) {
            //通知
            processInformationNotificationMessage(message);
        } else if (content instanceof TextMessage) {//文本消息
            addUiMessage(message);
        } else if (content instanceof QuestionMessage) {
            //题目问答
            addUiMessage(message);
        } else if (content instanceof OfficialMessage) {//官方播报
            addUiMessage(message);
        } else if (content instanceof GiftMessage) {//礼物展示
            addUiMessage(message);
            // add gift animation to queue
            Gift gift = GiftHelper.createGift((GiftMessage) content);

            // When no Gift can be built, the gift still shows as a chat line but has no animation.
            if (gift != null) {
                GiftAnimManager.getInstance().enqueue(gift);
            }
        }
    }

    /**
     * 直播间聊天消息展示UI
     */
    private void addUiMessage(io.rong.imlib.model.Message message) {

        if (liveMessageHandlerCallBack != null) {

            liveMessageHandlerCallBack.addUiMessage(message);
        }
    }

    /**
     * 发送出去的消息
     */
    private void processSendMessage(io.rong.imlib.model.Message message) {

        MessageContent content = message.getContent();
        if (content instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationMessage =
                    (InformationNotificationMessage) content;
            // The check also runs the join and leave handling for this sent notification. A
            // joinStatus of 0 or 1 is then kept out of the chat list.
            if (isMyselfEnterOrExitMessage(informationMessage)) {
                return;
            }
        }
        //消息时间
        io.rong.imlib.model.Message receivedMessage = new io.rong.imlib.model.Message();
        // A fresh Message is built that carries only the content and the device's current time;
        // the ids and sender of the sent message are not copied. The locale does not change the
        // epoch-millisecond value.
        receivedMessage.setReceivedTime(Calendar.getInstance(Locale.CHINA).getTimeInMillis());
        receivedMessage.setContent(content);
        addUiMessage(receivedMessage);
    }

    /**
     * 消息错误
     */
    private void processErrorMessage(io.rong.imlib.model.Message message) {

        // Errors are only logged with the content's user-info JSON; nothing reaches the UI.
        MessageContent content = message.getContent();
        if (content != null) {
            JSONObject userInfo = content.getJSONUserInfo();
            if (userInfo != null) {
                Log.e(TAG, "processErrorMessage: " + userInfo.toString());
            }
        }
    }

    /**
     * 通知类消息处理
     */
    private void processInformationNotificationMessage(final io.rong.imlib.model.Message message) {

        InformationNotificationMessage informationMessage = (InformationNotificationMessage) message.getContent();
        String extra = informationMessage.getExtra();

        // Notifications without an extra carry no JSON to dispatch on and are ignored.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JsonParser parser = new JsonParser();
            // getAsJsonObject throws for a non-object payload, and the catch below logs it.
            JsonObject jsonObject = parser.parse(extra).getAsJsonObject();
            // When both keys are present, joinStatus wins and the zhibo type is never looked at.
            if (jsonObject.has("joinStatus")) {

                handleJoinMessage(informationMessage, jsonObject);

            } else if (jsonObject.has("zhiboMessageType")) {
                handleZhiboMessage(message, jsonObject);
            }


        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * 处理上下麦消息（加入离开直播间）
     */
    private void handleJoinMessage(InformationNotificationMessage informationMessage, JsonObject jsonObject) {

        // Missing optional fields stay "". A non-empty hostSessionId takes priority over
        // sessionId: for {"joinStatus":0,"sessionId":"s1","hostSessionId":"h1"} the call gets "h1"
        // and isHostRoom true; without hostSessionId it gets "s1" and false.
        int joinStatus = jsonObject.get("joinStatus").getAsInt();
        String sessionId = "";
        String landscape = "";
        String hostId = "";
        if (jsonObject.has("sessionId")) {
            sessionId = jsonObject.get("sessionId").getAsString();
        }
        if (jsonObject.has("landscape")) {
            landscape = jsonObject.get("landscape").getAsString();
        }
        if (jsonObject.has("hostSessionId")) {
            hostId = jsonObject.get("hostSessionId").getAsString();
        }
        if (!TextUtils.isEmpty(hostId)) {
            //主持人所在的房间
            processJoinChatRoom(joinStatus, hostId, landscape, informationMessage, false, true);

        } else {
            processJoinChatRoom(joinStatus, sessionId, landscape, informationMessage, false, false);
        }
    }


    /**
     * 处理各种直播类型的消息处理
     */
    private void handleZhiboMessage(io.rong.imlib.model.Message message, JsonObject jsonObject) {

        InformationNotificationMessage informationMessage = (InformationNotificationMessage) message.getContent();
        // Each handler below parses this body text according to the type string.
        String content = informationMessage.getMessage();
        String zhiboMessageType = jsonObject.get("zhiboMessageType").getAsString();

        // An empty type string is ignored. A type field holding a non-string value throws, and the
        // caller's catch handles it.
        if (TextUtils.isEmpty(zhiboMessageType)) {
            return;
        }

        switch (zhiboMessageType) {
            //开始签到消息
            case "ZHIBO:StartSign":
                // StartSign is recognised here but produces no action.
                break;
            //更新直播间名称消息
            case "ZHIBO:RefreshSessionName":
                processUpdateSessionName(content);
                break;
            //禁言消息
            case "ZHIBO:NoSpeaking":
                onSilentMsg(message);
                break;
            //解除禁言消息
            case "ZHIBO:AllowSpeaking":
                onRelieveSilentMsg(message);
                break;
            //直播间通知消息
            case "ZHIBO:Notice":
                onNoticeMsg(content);
                break;
            //直播间上下麦消息
            case "ZHIBO:ChangeResult":
                onChangeMsg(content);
                break;
            //问答消息（开始问答）
            case "ZHIBO:SendScantron":
                onStartScantronMsg(content);
                break;
            //问答消息（停止问答）
            case "ZHIBO:StopScantron":
                onStopScantronMsg(content);
                break;
            //直播间讲师信息更新
            case "ZHIBO:UpdateHost":
                onHostProfileUpdateMsg(content);
                break;
            //直播间信息采集消息
            case "ZHIBO:CollectPlayerInfo":
                onCollectMsg(content);
                break;
            //直播间直播状态更新消息
            case "ZHIBO:LiveRoomStatus":
                onLiveRoomUpdateMsg(content);
                break;
            //直播间广告更新消息
            case "ZHIBO:PublishAd":
                onAdUpdateMsg(content);
                break;
            //直播间用户禁言
            case "ZHIBO:ChangePlayerStatus":
                onMyselfStatusChangeMsg(message, content);
                break;
            //直播间自定义消息
            case "ZHIBO:COMMAND":
                onCommandMsg(message, content);
                break;
            //直播间幸运抽奖消息
            case "ZHIBO:Lottery":
                onLotteryAction(content);
                break;
            case "ZHIBO:LotteryRandomAttendee":
                onLotteryAttendee(content);
                break;
            case "ZHIBO:LotteryAwardee":
                onLotteryAwardee(content);
                break;
            default:
                // Unknown types are only logged.
                LiveLog.d("test", "no match : " + content);
        }


    }

    /**
     * 直播间全体禁言消息
     */
    private void onSilentMsg(io.rong.imlib.model.Message message) {

        // The banner and event are shown only while the room is not already marked silent. Repeats
        // are dropped only if the owner has updated isSilent through updateSilentStatus.
        if (!isSilent) {
            //显示禁言条信息
            addUiMessage(message);
            //全体禁言状态更新
            EventDelegate.sendEventMsg(new PublicSilentEvent(true));
        }
    }

    /**
     * 直播间全体解禁言消息
     */
    private void onRelieveSilentMsg(io.rong.imlib.model.Message message) {

        // A room-wide lift is shown only if the room is silenced and this user is not privately
        // silenced. A privately silenced user therefore sees no lift and stays muted.
        if (isSilent && !isSilentByPrivate) {
            //显示禁言条信息
            addUiMessage(message);
            //全体解禁言状态更新
            EventDelegate.sendEventMsg(new PublicSilentEvent(false));
        }
    }

    /**
     * 直播间直播状态更新消息
     */
    private void onLiveRoomUpdateMsg(String content) {

        LiveRoomStatusInfo liveRoomStatusInfo = GSONUtil.getResponse(content, LiveRoomStatusInfo.class);
        if (liveRoomStatusInfo != null) {
            EventDelegate.sendEventMsg(new RoomStatusUpdateEvent(liveRoomStatusInfo));
        }
    }

    /**
     * 直播间广告更新消息
     */
    private void onAdUpdateMsg(String content) {

        LiveAdUpdateInfo adUpdateInfo = GSONUtil.getResponse(content, LiveAdUpdateInfo.class);
        if (adUpdateInfo != null) {
            LiveAdInfo liveAdInfo = LiveAdInfo.createAdInfo(adUpdateInfo);
            EventDelegate.sendEventMsg(new AdUpdateEvent(liveAdInfo));
        }
    }

    /**
     * 直播间讲师信息更新消息
     */
    private void onHostProfileUpdateMsg(String content) {

        UserProfile hostProfile = GSONUtil.getResponse(content, UserProfile.class);
        if (hostProfile != null) {
            EventDelegate.sendEventMsg(new HostProfileEvent(hostProfile));
        }
    }

    /**
     * 直播间更新直播间名称消息
     */
    private void processUpdateSessionName(String content) {

        String sessionName = JSONUtil.getString(content, "sessionName");
        // A session name that is not valid is dropped and no event is posted.
        if (LiveStringUtil.isValid(sessionName)) {
            EventDelegate.sendEventMsg(new SessionNameUpdateEvent(sessionName));
        }
    }

    /**
     * 直播间通知消息
     */
    private void onNoticeMsg(String content) {

        NoticeInfo noticeInfo = GSONUtil.getResponse(content, NoticeInfo.class);
        // A notice is shown only through the callback, so it is lost when the callback is null.
        if (liveMessageHandlerCallBack != null && noticeInfo != null) {
            liveMessageHandlerCallBack.updateNoticeView(noticeInfo);
        }
    }

    /**
     * 直播间自定义消息
     */
    private void onCommandMsg(io.rong.imlib.model.Message message, String content) {

        LiveCommandBean liveCommandBean = GSONUtil.getResponse(content, LiveCommandBean.class);
        if (liveCommandBean != null) {
            EventDelegate.sendEventMsg(new LiveCommandEvent(liveCommandBean));
            // Every parsed command posts a LiveCommandEvent, and sign commands are also added to
            // the chat list.
            if (liveCommandBean.getType() == LiveCommandEnum.COMMAND_SIGN.getType()) {
                addUiMessage(message);
            }
        }
    }

    /**
     * 直播间更改状态消息（上下麦）
     */
    private void onChangeMsg(String content) {

        GuestChangeResult guestChangeResult = GSONUtil.getResponse(content, GuestChangeResult.class);
        if (guestChangeResult != null) {
            // Unlike processJoinChatRoom, this path always marks the update as a host room.
            PushModeUpdateEntity entity = new PushModeUpdateEntity(guestChangeResult.getSessionId(),
                    guestChangeResult.getLandscape(), guestChangeResult.getHostId(), true);
            EventDelegate.sendEventMsg(new PushModeUpdateEvent(entity));
        }
    }

    /**
     * 直播间问答消息（开始问答）
     */
    private void onStartScantronMsg(String content) {

        ScantronInfo scantronInfo = GSONUtil.getResponse(content, ScantronInfo.class);
        if (scantronInfo != null) {
            EventDelegate.sendEventMsg(new ScantronStartEvent(scantronInfo));
        }
    }

    /**
     * 直播间问答消息（停止答题）
     */
    private void onStopScantronMsg(String content) {

        // Unlike the other handlers, the stop event is posted without checking the parsed
        // notifyId.
        String notifyId = JSONUtil.getString(content, "notifyId");
        EventDelegate.sendEventMsg(new ScantronStopEvent(notifyId));
    }

    /**
     * 直播间用户禁言消息
     */
    private void onMyselfStatusChangeMsg(io.rong.imlib.model.Message message, String content) {

        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (JSONUtil.hasKey(content, "speakStatus")) {
            LiveViewerSpeakStatus speakStatus = GSONUtil.getResponse(content, LiveViewerSpeakStatus.class);
            // Only updates that carry speakStatus and target this handler's sessionId apply. With
            // sessionId still null, a matching update must also have a null session.
            if (speakStatus != null && TextUtils.equals(speakStatus.getSessionId(), sessionId)) {

                addUiMessage(message);
                // A status of 0 sets private silence and 1 clears it. Any other value leaves the
                // flag unchanged, but the message is still shown and the event still posted.
                int status = LiveNumberUtil.getInt(speakStatus.getSpeakStatus());
                if (status == 0) {
                    isSilentByPrivate = true;
                } else if (status == 1) {
                    isSilentByPrivate = false;
                }
                EventDelegate.sendEventMsg(new ViewerStatusUpdateEvent(speakStatus));
            }
        }
    }

    /**
     * 直播间信息采集消息
     */
    private void onCollectMsg(String content) {

        CollectPlayerInfo collectPlayerInfo = GSONUtil.getResponse(content, CollectPlayerInfo.class);
        if (collectPlayerInfo != null) {
            EventDelegate.sendEventMsg(new PlayerInfoCollectEvent(collectPlayerInfo));
        }
    }

    /**
     * 直播间上下麦消息（加入离开直播间）
     */
    private boolean isMyselfEnterOrExitMessage(InformationNotificationMessage informationMessage) {

        // This is reached only from processSendMessage, so the join handling below runs with
        // isSent true.
        String extra = informationMessage.getExtra();

        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            if (jsonObject.has("joinStatus")) {

                int joinStatus = jsonObject.getInt("joinStatus");
                // The join handling runs before the return, with an empty sessionId and landscape.
                // For joinStatus 0 it still posts a PushModeUpdateEvent with these empty values
                // and isHostRoom false.
                processJoinChatRoom(joinStatus, "", "", informationMessage, true, false);
                // A sent notification is hidden from the chat list only for statuses 0 and 1.
                // Other statuses, bad JSON, or an extra without joinStatus let it show.
                return joinStatus == 1 || joinStatus == 0;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * 直播间上下麦处理（加入离开直播间）
     */
    private void processJoinChatRoom(int joinStatus, String sessionId, String landscape,
                                     InformationNotificationMessage informationMessage,
                                     boolean isSent, boolean isHostRoom) {

        // When the message has no user info, UserInfo keeps its defaults. The avatar stays unset
        // when there is no portrait URI.
        UserInfo userInfo = new UserInfo();
        if (informationMessage.getUserInfo() != null) {
            userInfo.setUserId(informationMessage.getUserInfo().getUserId());
            userInfo.setUserName(informationMessage.getUserInfo().getName());
            if (informationMessage.getUserInfo().getPortraitUri() != null) {
                userInfo.setAvatar(informationMessage.getUserInfo().getPortraitUri().toString());
            }
        }
        if (joinStatus == 0) {
            // A received status 0 for the current user sends an offline event and returns, so no
            // push-mode event or header update follows. The field this.sessionId is used because
            // the sessionId parameter shadows it.
            if (LiveStringUtil.equals(userInfo.getUserId(), LiveKit.getCurrentUser().getUserId())) {
                //退出直播
                if (!isSent) {
                    LiveChatStatusManager.sendOfflineEvent(this.sessionId, userInfo.getUserId());
                    return;
                }
            }
            // This is reached for status 0 from any other user, or from the current user's own
            // sent message.
            PushModeUpdateEntity entity = new PushModeUpdateEntity(sessionId,landscape,userInfo.getUserId(),isHostRoom);
            EventDelegate.sendEventMsg(new PushModeUpdateEvent(entity));
        }
        if (liveMessageHandlerCallBack != null) {
            // The second argument is true exactly when joinStatus is 0, whether the message was
            // received or sent.
            liveMessageHandlerCallBack.updateLiveHeaderView(userInfo, joinStatus == 0);
        }
    }

    /**
     * 直播间幸运抽奖信息
     */
    private void onLotteryAction(String content) {
        LotteryActionInfo lotteryActionInfo = GSONUtil.getResponse(content, LotteryActionInfo.class);
        if (lotteryActionInfo != null) {
            EventDelegate.sendEventMsg(new LotteryActionEvent(lotteryActionInfo));
        }
    }

    /**
     * 直播间幸运抽奖参与者信息
     */
    private void onLotteryAttendee(String content) {
        LotteryAttendeeInfo lotteryAttendeeInfo = GSONUtil.getResponse(content, LotteryAttendeeInfo.class);
        if (lotteryAttendeeInfo != null) {
            EventDelegate.sendEventMsg(new LotteryAttendeeEvent(lotteryAttendeeInfo));
        }
    }

    /**
     * 直播间幸运抽奖中奖者信息
     */
    private void onLotteryAwardee(String content) {
        LotteryAwardeeInfo lotteryAwardeeInfo = GSONUtil.getResponse(content, LotteryAwardeeInfo.class);
        if (lotteryAwardeeInfo != null) {
            EventDelegate.sendEventMsg(new LotteryAwardeeEvent(lotteryAwardeeInfo));
        }
    }


    /**
     * All three methods are called from handleMessage, so they run on the thread of the Looper
     * this Handler was created on.
     */
    public interface LiveMessageHandlerCallBack {
        void updateNoticeView(NoticeInfo noticeInfo);

        void addUiMessage(io.rong.imlib.model.Message message);

        void updateLiveHeaderView(UserInfo userInfo, boolean isJoined);
    }
}
