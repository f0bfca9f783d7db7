/*
 * Collects the string constants used by live-room chat messages, covering muting, sign-in, session
 * naming, player info collection, scantrons, room status, adverts, lottery and joining a session.
 */
package com.zalterix.sdk.live.pull.bean.chatMessage;

/**
 * Two kinds of value appear: those prefixed with ZHIBO: and plain camel-case names such as
 * notifyId, sessionName, joinStatus and sessionId.
 */
public class BroadcastConstants {
    /**
     * 直播间指令
     */
    public static final String ZHIBO_COMMAND = "ZHIBO:COMMAND";
    /**
     * 禁言
     */
    public static final String SILENT = "ZHIBO:NoSpeaking";
    /**
     * 解除禁言
     */
    public static final String RELIEVE_SILENT = "ZHIBO:AllowSpeaking";

    /**
     * 更新用户信息
     */
    public static final String PROFILE_HOST_UPDATE = "ZHIBO:UpdateHost";

    /**
     * 开始签到指令
     */
    public static final String START_SIGN = "ZHIBO:StartSign";
    /**
     * 签到请求
     */
    public static final String SIGN_NOTIFY_ID = "notifyId";

    /**
     * 观看者结束互动、打开互动
     */
    public static final String ZHIBO_VIEWER_STATUS_CHANGE = "ZHIBO:ChangePlayerStatus";

    /**
     * 单双方会话名称
     */
    public static final String REFRESH_SESSION_NAME = "ZHIBO:RefreshSessionName";
    /**
     * Paired with REFRESH_SESSION_NAME above, but it is a plain name without the ZHIBO: prefix.
     */
    public static final String SESSION_NAME = "sessionName";

    /**
     * 主播收集观看者资料
     */
    public static final String PLAYER_INFO_COLLECT = "ZHIBO:CollectPlayerInfo";

    /**
     * 观看者答题相关
     */
    public static final String ZHIBO_MESSAGE_TYPE = "zhiboMessageType";
    /**
     * Unlike ZHIBO_MESSAGE_TYPE just above, this constant and the next one carry the ZHIBO:
     * prefix.
     */
    public static final String ZHIBO_MESSAGE_TYPE_NOTICE = "ZHIBO:Notice";
    public static final String ZHIBO_MESSAGE_CHANGE_RESULT = "ZHIBO:ChangeResult";
    /**
     * Same string as SIGN_NOTIFY_ID, so the two constants are interchangeable and a lookup by
     * either one finds the same entry.
     */
    public static final String SCANTRON_NOTIFY_ID = "notifyId";

    /**
     * 主播修改直播间状态 及 状态变化结果
     */
    public static final String ZHIBO_MESSAGE_LIVE_ROOM_STATUS = "ZHIBO:LiveRoomStatus";

    // 加入状态
    public static final String JOIN_STATUS = "joinStatus";
    // 发送答题卡
    public static final String ZHIBO_MESSAGE_SEND_SCANTRON = "ZHIBO:SendScantron";
    // 结束答题
    public static final String ZHIBO_MESSAGE_STOP_SCANTRON = "ZHIBO:StopScantron";

    // 轮播广告通知
    public static final String ZHIBO_AD_UPDATE = "ZHIBO:PublishAd";

    // 抽奖设置
    public static final String ZHIBO_LOTTERY_ACTION = "ZHIBO:Lottery";
    // 抽奖报名者(随机参与者)
    public static final String ZHIBO_LOTTERY_ATTENDEE = "ZHIBO:LotteryRandomAttendee";
    // 中奖者
    public static final String ZHIBO_LOTTERY_AWARDEE = "ZHIBO:LotteryAwardee";
    // 被动加入特定会话时，自动连麦
    public static final String JOIN_SESSION_ID = "sessionId";
    /**
     * JOIN_SESSION_ID, this constant and JOIN_SESSION_LANDSCAPE share the comment above.
     * GuestChangeResult has fields spelled sessionId and landscape, matching two of these values.
     */
    public static final String JOIN_HOST_SESSION_ID = "hostSessionId";
    public static final String JOIN_SESSION_LANDSCAPE = "landscape";

}
