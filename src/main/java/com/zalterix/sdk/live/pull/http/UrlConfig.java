/*
 * Builds full endpoint addresses by formatting a relative path template with the given values and
 * prefixing the current root. The root is one static field shared by every getter, so setRootUrl
 * affects all addresses built after it but none already returned; callers that switch roots must
 * do so before building them. All templates stay private and reach callers only through the
 * getters.
 */
package com.zalterix.sdk.live.pull.http;

/**
 * Function : 观看端 Url 配置类.
 */
public class UrlConfig {
    /**
     * Templates have no leading slash and use %s placeholders filled in argument order; each
     * getter passes exactly as many values as its template has placeholders.
     */
    private static final String USER_AVATARS = "zhibo/users/avatars";
    private static final String RC_TOKEN = "zhibo/rctoken";
    private static final String RC_TOKEN_ANONYMOUS = "zhibo/rctoken/anonymous";
    private static final String LIVE_JOIN = "zhibo/rooms/%s/join";
    private static final String LIVE_QUEUE_JOIN = "zhibo/rooms/%s/queuejoin";
    private static final String LIVE_HEART_BEAT = "zhibo/rooms/%s/attendees/%s/heartbeat";
    private static final String LIVE_LEAVE = "zhibo/rooms/%s/attendees/%s/leave";
    private static final String LIVE_STATUS = "zhibo/rooms/%s/status";
    private static final String ROOM_START_SIGN = "zhibo/notifies/%s/sign";
    private static final String ROOM_SILENT_STATUS = "zhibo/sessions/%s/silent";
    private static final String ROOM_NOTICES = "zhibo/sessions/%s/notices";
    private static final String ROOM_SCANTRON_ANSWER = "zhibo/notifies/%s/scantron";
    private static final String LIVE_VERIFY = "zhibo/rooms/%s/verify";
    private static final String LIVE_LESS = "zhibo/rooms/%s/less";
    private static final String LIVE_SESSION_INFO = "zhibo/rooms/%s/session";
    private static final String ROOM_SEND_QUESTION = "zhibo/sessions/%s/questions";
    private static final String OTHER_DEVICE_INFO = "zhibo/sessions/%s/users/%s/devices";
    private static final String VALIDATE_CODE = "zhibo/ljcodes/%s";
    private static final String GIFT_LIST = "zhibo/gifts";
    private static final String GIFT_DETAIL = "zhibo/gifts/%s";
    private static final String GIFT_SEND = "zhibo/gifts/%s/sessions/%s";
    private static final String CAPTCHA_SEND = "zhibo/login/captchas";
    private static final String USER_LOGIN = "zhibo/login";
    private static final String WEIXIN_INFO = "zhibo/weixin/info";
    private static final String USER_BIND_STATUS = "zhibo/bindings/%s/status";
    private static final String USER_BIND_ACCOUNT = "zhibo/bindings";
    private static final String PLAYER_INFO_TEMPLATE = "zhibo/rooms/%s/collect/template";
    private static final String PLAYER_INFO_HISTORY = "zhibo/collect/users/%s/history";
    private static final String PLAYER_INFO_SUBMIT = "zhibo/sessions/%s/collect/%s";
    private static final String USER_SUBMIT_INFO = "zhibo/notifies/%s/playerinfo";
    private static final String USER_INFO_CHECK = "zhibo/rooms/%s/usercheck";

    /**
     * Ends with a slash because templates start without one; a replacement root lacking the
     * trailing slash would join directly, so a root ending in v1 plus zhibo/gifts gives
     * v1zhibo/gifts.
     */
    private static String rootUrl = "https://api-live.example/v1/";

    /**
     * Replaces the root for every later call; the value is taken as given, and a null root makes
     * every address start with the text null.
     */
    public static void setRootUrl(String rootUrl) {
        UrlConfig.rootUrl = rootUrl;
    }

    /**
     * String.format inserts each value as given, with no encoding, and a null value becomes the
     * text null. Example: getLiveHeartBeatUrl("r1", "a9") yields the root followed by
     * zhibo/rooms/r1/attendees/a9/heartbeat. With no args, a template without placeholders comes
     * back unchanged after the root.
     */
    private static String url(String path, Object... args) {
        return rootUrl + String.format(path, args);
    }

    public static String getUserAvatarsUrl() {
        return url(USER_AVATARS);
    }

    public static String getRCTokenUrl() {
        return url(RC_TOKEN);
    }

    public static String getRCTokenAnonymousUrl() {
        return url(RC_TOKEN_ANONYMOUS);
    }

    /**
     * The value passed as accessKey fills the segment after rooms.
     */
    public static String getLiveJoinUrl(String accessKey) {
        return url(LIVE_JOIN, accessKey);
    }

    public static String getLiveQueueJoinUrl(String roomId) {
        return url(LIVE_QUEUE_JOIN, roomId);
    }

    public static String getLiveHeartBeatUrl(String roomId, String attendeeId) {
        return url(LIVE_HEART_BEAT, roomId, attendeeId);
    }

    public static String getLiveLeaveUrl(String roomId, String attendeeId) {
        return url(LIVE_LEAVE, roomId, attendeeId);
    }

    public static String getLiveStatusUrl(String accessKey) {
        return url(LIVE_STATUS, accessKey);
    }

    public static String getRoomStartSignUrl(String notifyId) {
        return url(ROOM_START_SIGN, notifyId);
    }

    public static String getRoomSilentStatusUrl(String sessionId) {
        return url(ROOM_SILENT_STATUS, sessionId);
    }

    /**
     * The value passed as roomId fills the segment after sessions in the notices template.
     */
    public static String getRoomNoticesUrl(String roomId) {
        return url(ROOM_NOTICES, roomId);
    }

    public static String getRoomSendScantronAnswerUrl(String notifyId) {
        return url(ROOM_SCANTRON_ANSWER, notifyId);
    }

    public static String getLiveVerifyUrl(String accessKey) {
        return url(LIVE_VERIFY, accessKey);
    }

    public static String getLiveLessUrl(String accessKey) {
        return url(LIVE_LESS, accessKey);
    }

    public static String getLiveSessionInfo(String liveId) {
        return url(LIVE_SESSION_INFO, liveId);
    }

    /**
     * Here too the roomId argument fills the segment after sessions.
     */
    public static String getRoomSendQuestionUrl(String roomId) {
        return url(ROOM_SEND_QUESTION, roomId);
    }

    /**
     * Order matters: sessionId fills the first placeholder and userId the second.
     */
    public static String getOtherDeviceInfo(String sessionId, String userId) {
        return url(OTHER_DEVICE_INFO, sessionId, userId);
    }

    public static String getValidateCodeUrl(String ljCode) {
        return url(VALIDATE_CODE, ljCode);
    }

    public static String getLiveGiftListUrl() {
        return url(GIFT_LIST);
    }

    public static String getLiveGiftDetailUrl(String giftId) {
        return url(GIFT_DETAIL, giftId);
    }

    /**
     * giftId comes before sessionId in the path, matching the argument order.
     */
    public static String getLiveGiftSendUrl(String giftId, String sessionId) {
        return url(GIFT_SEND, giftId, sessionId);
    }

    public static String getLiveCaptchaSendUrl() {
        return url(CAPTCHA_SEND);
    }

    public static String getLiveUserLoginUrl() {
        return url(USER_LOGIN);
    }

    public static String getWeiXinInfo() {
        return url(WEIXIN_INFO);
    }

    public static String getLiveUserBindStatusUrl(String sourceUserId) {
        return url(USER_BIND_STATUS, sourceUserId);
    }

    public static String getLiveUserBindAccountUrl() {
        return url(USER_BIND_ACCOUNT);
    }

    public static String getLiveUserPlayerInfoTemplate(String roomId) {
        return url(PLAYER_INFO_TEMPLATE, roomId);
    }

    public static String getLiveUserPlayerInfoHistory(String userId, String sessionId) {
        // Only the userId goes into the template; a non-null sessionId is appended as a query
        // parameter, so u1 and s2 give .../users/u1/history?sessionId=s2, while a null sessionId
        // adds nothing and an empty one leaves ?sessionId= with no value.
        return url(PLAYER_INFO_HISTORY, userId) + (sessionId == null ? "" : "?sessionId=" + sessionId);
    }

    public static String getLiveUserPlayerInfoSubmit(String sessionId, String notifyId) {
        return url(PLAYER_INFO_SUBMIT, sessionId, notifyId);
    }

    public static String getLiveUserSubmitInfoUrl(String notifyId) {
        return url(USER_SUBMIT_INFO, notifyId);
    }

    public static String getLiveUserInfoCheckUrl(String roomId) {
        return url(USER_INFO_CHECK, roomId);
    }
}
