/*
 * Gathers the HTTP calls of the live client into one lazily created singleton that keeps no
 * fields. Each method builds a URL from UrlConfig and packs its arguments into a parameter, body
 * or header map. It then passes these and the caller's AsyncCallback to a static LiveHttpClient
 * get, put or post, with or without extra headers. No method waits for or reads a response; the
 * outcome reaches the caller only through its callback. Any ordering between calls, and carrying
 * ids from one reply into the next call, is left to the caller.
 */
package com.zalterix.sdk.live.pull.http;

import android.text.TextUtils;

import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.http.LiveHttpClient;
import com.zalterix.sdk.live.lib.utils.DeviceUtil;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Http交互Api
 * 直播Http请求方法汇总，所有Api请求都集中在这里
 */
public class HttpAPI {

    /**
     * Holder idiom: the JVM loads HOLDER and builds INSTANCE only when getInstance first reads it.
     * Class initialization runs once, so every caller gets the same object.
     */
    private static class HOLDER {
        private static HttpAPI INSTANCE = new HttpAPI();
    }

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private HttpAPI() {
    }

    public static HttpAPI getInstance() {
        return HttpAPI.HOLDER.INSTANCE;
    }

    /**
     * 设置http请求通用请求头
     *
     * @param name
     * @param value
     */
    public void setHttpHeader(String name, String value) {
        // Delegates to the static client; this object stores no header itself.
        LiveHttpClient.setHttpHeader(name, value);
    }

    /**
     * 获取用户（直播）头像
     *
     * @param userIdList    用户ID列表
     * @param asyncCallback 回调函数
     */
    public void getLiveUserAvatarList(List<String> userIdList, AsyncCallback asyncCallback) {
        String url = UrlConfig.getUserAvatarsUrl();
        // Joins the ids with ";" and no trailing separator, so ["u1","u2","u3"] becomes "u1;u2;u3"
        // and a single id is sent as it is.
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty list is not an error: the request still goes out, with "list" set to an
        // empty string.
        if (userIdList != null && !userIdList.isEmpty()) {
            for (int i = 0; i < userIdList.size(); i++) {
                stringBuilder.append(userIdList.get(i));
                if (i < userIdList.size() - 1) {
                    stringBuilder.append(";");
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("list", stringBuilder.toString());
        LiveHttpClient.get(url, params, asyncCallback);
    }

    /**
     * 获取融云tocken（直播）
     *
     * @param userId        用户id
     * @param userName      用户昵称
     * @param avatar        用户头像
     * @param clientDevice  设备类型
     * @param osVersion     手机系统版本
     * @param appVersion    应用版本
     * @param loginName     登录账号
     * @param asyncCallback 回调函数
     */
    public void getRCToken(String userId, String userName, String avatar,
                           String clientDevice, String osVersion, String appVersion,
                           String loginName,
                           AsyncCallback asyncCallback) {
        String url = UrlConfig.getRCTokenUrl();
        // Every field is stored as given, nulls included, and none is checked here. The map is
        // typed Object to match LiveHttpClient.post.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("avatar", avatar);
        params.put("clientDevice", clientDevice);
        params.put("osVersion", osVersion);
        params.put("appVersion", appVersion);
        params.put("loginName", loginName);
        LiveHttpClient.post(url, params, asyncCallback);
    }


    /**
     * 获取融云tocken（直播）（匿名用户或未登录用户）
     *
     * @param isHost        是否是主持人
     * @param userName      用户昵称
     * @param asyncCallback 回调函数
     */
    public void getRCTokenAnonymous(boolean isHost, String userName,
                                    AsyncCallback asyncCallback) {
        String url = UrlConfig.getRCTokenAnonymousUrl();
        Map<String, String> params = new HashMap<>();
        // The flag is sent as the text "true" or "false", because this GET parameter map holds
        // only strings.
        if (isHost) {
            params.put("host", "true");
        } else {
            params.put("host", "false");
        }
        params.put("name", userName);
        LiveHttpClient.get(url, params, asyncCallback);
    }

    /**
     * 获取融云tocken介入v2接口
     */
    public void getNewRCToken(LiveUser user, AsyncCallback asyncCallback) {
        // Uses the same endpoint as getRCToken; the generateToken value of 2 and the missing
        // device fields set this request apart. user must be non-null, or the first getter call
        // throws NullPointerException.
        String url = UrlConfig.getRCTokenUrl();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", user.getUserId());
        params.put("userName", user.getUserName());
        params.put("avatar", user.getUserAvatar());
        params.put("loginName", user.getUserLoginName());
        params.put("generateToken", 2);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 加入直播间（直播）
     *
     * @param accessKey     房间ID
     * @param playPwd       直播密码
     * @param userId        用户ID
     * @param nickName      昵称
     * @param isAnonymUser  是否是匿名用户
     * @param clientDevice  应用所在设备类型
     * @param osVersion     应用所在设备系统版本
     * @param appVersion    应用版本
     * @param asyncCallback 回调函数
     */
    public void joinLive(String accessKey, String playPwd, String userId,
                         String nickName, boolean isAnonymUser,
                         String clientDevice, String osVersion, String appVersion,
                         int prdPoint,String ljCode,
                         AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveJoinUrl(accessKey);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("nickName", nickName);
        params.put("playPassword", playPwd);
        // The boolean goes into the body as the integer 1 or 0, not as true or false.
        if (isAnonymUser) {
            params.put("isAnonymUser", 1);
        } else {
            params.put("isAnonymUser", 0);
        }
        params.put("clientDevice", clientDevice);
        params.put("osVersion", osVersion);
        params.put("appVersion", appVersion);
        // prdPoint is autoboxed to Integer. ljCode is stored as given, even when null.
        params.put("prdPoint", prdPoint);
        params.put("ljCode", ljCode);

        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 加入直播间
     *
     * @param liveroom
     * @param user
     * @param asyncCallback
     */
    public void joinLiveByQueue(LiveRoom liveroom, LiveUser user, AsyncCallback asyncCallback) {
        // Both liveroom and user must be non-null. Unlike joinLive, the device fields come from
        // DeviceUtil rather than from the caller.
        String url = UrlConfig.getLiveQueueJoinUrl(liveroom.getRoomId());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("playPassword", liveroom.getPlayPwd());
        params.put("ljCode", liveroom.getLjCode());
        params.put("userId", user.getUserId());
        params.put("nickName", user.getUserName());
        params.put("avatar", user.getUserAvatar());
        params.put("loginName", user.getUserLoginName());
        params.put("prdPoint", user.getUserPrdPoints());
        params.put("clientDevice", DeviceUtil.getClientDevice());
        params.put("osVersion", DeviceUtil.getOSVersion());
        params.put("appVersion", DeviceUtil.getVersionName());
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 发送心跳包（直播）
     *
     * @param roomId        房间号
     * @param attendeeId    参与者的会话id
     * @param asyncCallback 回调函数
     */
    public void sendHeartBeat(String roomId, String attendeeId,
                              AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveHeartBeatUrl(roomId, attendeeId);
        // The body is empty: the room and attendee ids travel only in the URL, and the request is
        // a PUT.
        Map<String, Object> params = new HashMap<String, Object>();
        LiveHttpClient.put(url, params, asyncCallback);
    }

    /**
     * 离开直播间（直播）
     *
     * @param roomId        房间号
     * @param attendeeId    参与者的会话id
     * @param asyncCallback 回调函数
     */
    public void leaveLive(String roomId, String attendeeId,
                          AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveLeaveUrl(roomId, attendeeId);
        // Has the same shape as sendHeartBeat, an empty PUT body with the ids in the URL; only the
        // URL builder differs.
        Map<String, Object> params = new HashMap<String, Object>();
        LiveHttpClient.put(url, params, asyncCallback);
    }

    /**
     * 请求直播状态（直播，直播准备）
     *
     * @param accessKey     房间ID
     * @param asyncCallback 回调函数
     */
    public void getLiveStatus(String accessKey, AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveStatusUrl(accessKey);
        // There is no parameter map; the accessKey inside the URL is the only input.
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 发送签到信息
     *
     * @param sessionId
     * @param userId
     * @param userName
     * @param asyncCallback
     */
    public void postSign(String sessionId, String userId, String userName, final AsyncCallback asyncCallback) {

        String url = UrlConfig.getRoomStartSignUrl(sessionId);
        Map<String, Object> params = new HashMap<>();
        // The signing user is named in the body, and the session is named only by the URL.
        params.put("userId", userId);
        params.put("userName", userName);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 查看某直播间全员禁言状态
     *
     * @param sessionId
     * @param asyncCallback
     */
    public void getLiveSilentStatus(String sessionId, final AsyncCallback asyncCallback) {

        String url = UrlConfig.getRoomSilentStatusUrl(sessionId);
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 获取最新公告内容
     *
     * @param roomId        房间号
     * @param asyncCallback 回调函数
     */
    public void getLiveNewestNotice(String roomId,
                                    AsyncCallback asyncCallback) {
        String url = UrlConfig.getRoomNoticesUrl(roomId);
        Map<String, String> params = new HashMap<String, String>();
        // Asks for a page of size one starting at offset 0, with both values sent as strings.
        params.put("limit", "1");
        params.put("offset", "0");
        LiveHttpClient.get(url, params, asyncCallback);
    }

    /**
     * @param notifyId      通知ID
     * @param userId        用户ID
     * @param userName      用户姓名
     * @param questionType  题目类型
     * @param answerOption  用户答案(A,B,C,D,true,false)
     * @param asyncCallback 回调函数
     */
    public void postScantronAnswer(String notifyId, String userId, String userName,
                                   String questionType, String[] answerOption,
                                   AsyncCallback asyncCallback) {
        String url = UrlConfig.getRoomSendScantronAnswerUrl(notifyId);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        // The answer is nested under resultContent as a second map holding questionType and the
        // raw answer array. How the array and the nested map are encoded is up to
        // LiveHttpClient.post.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("questionType", questionType);
        resultMap.put("questionOption", answerOption);
        params.put("resultContent", resultMap);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 验证直播间信息（直播预览，直播）
     *
     * @param accessKey     房间号
     * @param playPwd       用户密码
     * @param asyncCallback 回调函数
     */
    public void verifyPlayRoomInfo(String accessKey, String playPwd,
                                   AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveVerifyUrl(accessKey);
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the password goes in the body; the room is identified by the accessKey in the URL.
        params.put("playPassword", playPwd);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 读取直播（预览）讲堂信息
     *
     * @param accessKey     房间号
     * @param asyncCallback 回调函数
     */
    public void getLiveLessInfo(String accessKey, AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveLessUrl(accessKey);
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 根据观看定制的直播间id读取sessionId
     *
     * @param liveID
     * @param asyncCallback
     */
    public void getLiveSessionInfo(String liveID, final AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveSessionInfo(liveID);
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 提交答疑请求
     *
     * @param roomId
     * @param userId
     * @param question
     * @param asyncCallback
     */
    public void sendQuestion(String roomId, String userId, String question, AsyncCallback asyncCallback) {
        String url = UrlConfig.getRoomSendQuestionUrl(roomId);
        Map<String, Object> params = new HashMap<>();
        // The question text is sent under the key content, next to the asking user's id.
        params.put("userId", userId);
        params.put("content", question);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 查询当前账号在其他设备是否有其他会话
     *
     * @param userId
     */
    public void getOtherClientInfo(String sessionId, String userId, AsyncCallback asyncCallback) {
        // Both ids are placed in the URL by UrlConfig, and the GET carries no extra parameter map.
        String url = UrlConfig.getOtherDeviceInfo(sessionId, userId);
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 验证lj有效性并获取用户信息
     *
     * @param ljCode
     */
    public void getRoomAndUserInfo(String ljCode, AsyncCallback asyncCallback) {
        String url = UrlConfig.getValidateCodeUrl(ljCode);
        // The ljCode is checked through the URL alone; there is no body or query map.
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 读取礼物列表
     *
     * @param asyncCallback
     */
    public void getGiftList(final AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveGiftListUrl();
        // Takes no input beyond the URL.
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 根据礼物ID查找礼物信息
     *
     * @param giftID
     * @param asyncCallback
     */
    public void getGiftDetail(String giftID, final AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveGiftDetailUrl(giftID);
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 发送礼物
     *
     * @param sessionId
     * @param giftID
     * @param giftCount
     * @param asyncCallback
     */
    public void postGift(String sessionId, String senderUserId, String receiverUserId, String giftID, int giftCount, final AsyncCallback asyncCallback) {

        // The URL builder takes giftID before sessionId, the reverse of this method's parameter
        // order. The sender, receiver and quantity go in the body.
        String url = UrlConfig.getLiveGiftSendUrl(giftID, sessionId);
        final Map<String, Object> params = new HashMap<>();
        params.put("fromUserId", senderUserId);
        params.put("toUserId", receiverUserId);
        params.put("quantity", giftCount);
        LiveHttpClient.post(url, params, asyncCallback);
    }


    /**
     * 发送手机验证码
     *
     * @param phoneNumber
     * @param asyncCallback
     */
    public void fetchPhoneCaptcha(String phoneNumber, AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveCaptchaSendUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("username", phoneNumber);
        // Sends a fixed type value of 1 with the number; loginByPhone and postWechatBindPhone also
        // send type 1 to their own URLs.
        params.put("type", 1);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 手机登录
     *
     * @param phoneNumber
     * @param captcha
     * @param asyncCallback
     */
    public void loginByPhone(String phoneNumber, String captcha, AsyncCallback asyncCallback) {
        // loginByPhone, syncUserInfoByID, syncUserInfoByUser and syncUserInfoByLjCode all post to
        // this same login URL. They differ only by the type value (1, 5, 3 and 4) and by which
        // fields they send.
        String url = UrlConfig.getLiveUserLoginUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("username", phoneNumber);
        params.put("captcha", captcha);
        params.put("type", 1);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * userId token免登获取sourceUserId
     *
     * @param source
     * @param asyncCallback
     */
    public void syncUserInfoByID(String source, AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveUserLoginUrl();
        Map<String, Object> params = new HashMap<>();
        // The source id is sent under the key userId, with no name or avatar.
        params.put("userId", source);
        params.put("type", 5);
        LiveHttpClient.post(url, params, asyncCallback);
    }


    /**
     * userId sourceuserId获取sourceUserId （新建用户或在原用户基础上新建imid）
     *
     * @param userId
     * @param userName
     * @param userAvatar
     * @param asyncCallback
     */
    public void syncUserInfoByUser(String userId, String userName, String userAvatar, AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveUserLoginUrl();
        Map<String, Object> params = new HashMap<>();
        // The caller's userId is sent under the key username, together with nickName and
        // avatarUrl.
        params.put("username", userId);
        params.put("nickName", userName);
        params.put("avatarUrl", userAvatar);
        params.put("type", 3);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * LjCode 获取sourceUserId
     *
     * @param ljCode
     * @param userName
     * @param userAvatar
     * @param asyncCallback
     */
    public void syncUserInfoByLjCode(String ljCode, String userName, String userAvatar, AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveUserLoginUrl();
        Map<String, Object> params = new HashMap<>();
        // The ljCode goes under the same username key that syncUserInfoByUser fills with a user
        // id; only type 4 versus 3 tells the two apart.
        params.put("username", ljCode);
        params.put("nickName", userName);
        params.put("avatarUrl", userAvatar);
        params.put("type", 4);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 通过微信code获取微信信息
     *
     * @param weiXinCode
     * @param asyncCallback
     */
    public void getWeiXinInfo(String weiXinCode, AsyncCallback asyncCallback) {

        String url = UrlConfig.getWeiXinInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("code", weiXinCode);
        // configId is a fixed string, so every call sends the same value whoever the caller is.
        params.put("configId", "zhibopullapp");
        LiveHttpClient.post(url, params, asyncCallback);
    }


    /**
     * 根据sourceUserId获取微信绑定状态和手机绑定状态
     *
     * @param sourceUserId
     * @param asyncCallback
     */
    public void getUserBindStatus(String sourceUserId, String unionId, AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveUserBindStatusUrl(sourceUserId);
        Map<String, String> params = new HashMap<>();
        // unionId is optional: a null or empty value leaves the parameter out entirely rather than
        // sending it blank, and the GET then has an empty query map.
        if (!TextUtils.isEmpty(unionId)) {
            params.put("unionId", unionId);
        }
        LiveHttpClient.get(url, params, asyncCallback);
    }

    /**
     * 微信绑定手机
     *
     * @param unionId
     * @param phoneNumber
     * @param captcha
     * @param asyncCallback
     */
    public void postWechatBindPhone(String unionId, String phoneNumber, String captcha, AsyncCallback asyncCallback) {
        // postWechatBindPhone, postBindWechat and postBindPhone share this URL and differ by type
        // 1, 2 or 3 and by their fields. This one names the account by unionId, not sourceUserId,
        // and sends the phone number under userName.
        String url = UrlConfig.getLiveUserBindAccountUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("unionId", unionId);
        params.put("userName", phoneNumber);
        params.put("captcha", captcha);
        params.put("type", 1);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 手机绑定微信
     *
     * @param sourceUserId
     * @param unionId
     * @param asyncCallback
     */
    public void postBindWechat(String sourceUserId, String unionId, AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveUserBindAccountUrl();
        Map<String, Object> params = new HashMap<>();
        // Names the existing account by sourceUserId and the account to attach by unionId; unlike
        // the other two binding calls, it sends no captcha.
        params.put("sourceUserId", sourceUserId);
        params.put("unionId", unionId);
        params.put("type", 2);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 手机换绑
     *
     * @param sourceUserId
     * @param phoneNumber
     * @param captcha
     * @param asyncCallback
     */
    public void postBindPhone(String sourceUserId, String phoneNumber, String captcha, AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveUserBindAccountUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("sourceUserId", sourceUserId);
        // Sends the same userName and captcha fields as postWechatBindPhone, but names the account
        // by sourceUserId instead of unionId.
        params.put("userName", phoneNumber);
        params.put("captcha", captcha);
        params.put("type", 3);
        LiveHttpClient.post(url, params, asyncCallback);
    }

    /**
     * 获取报名信息填报页面模板
     *
     * @param roomId
     * @param authToken
     * @param asyncCallback
     */
    public void getCollectPlayerInfoTemplate(String roomId, String authToken, final AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveUserPlayerInfoTemplate(roomId);
        // Starts from the client's current header map and adds the token under zhiboToken. A null
        // map is replaced by an empty one, so the token header is still sent.
        Map<String, String> headParams = LiveHttpClient.getHeaderMap();
        if (headParams == null) {
            headParams = new HashMap<>();
        }
        headParams.put("zhiboToken", authToken);
        LiveHttpClient.getWithHeader(url, headParams, asyncCallback);
    }

    /**
     * 获取历史收集信息
     *
     * @param userId
     * @param authToken
     * @param sessionId
     * @param asyncCallback
     */
    public void getHistoryCollectPlayerInfo(String userId, String authToken, String sessionId, final AsyncCallback asyncCallback) {
        String url = UrlConfig.getLiveUserPlayerInfoHistory(userId, sessionId);
        // Handles headers the same way as getCollectPlayerInfoTemplate; the user and session ids
        // travel in the URL.
        Map<String, String> headParams = LiveHttpClient.getHeaderMap();
        if (headParams == null) {
            headParams = new HashMap<>();
        }
        headParams.put("zhiboToken", authToken);
        LiveHttpClient.getWithHeader(url, headParams, asyncCallback);
    }

    /**
     * 提交报名信息
     *
     * @param sessionId
     * @param notifyId
     * @param authToken
     * @param infoMap
     * @param asyncCallback
     */
    public void submitCollectPlayerInfo(String sessionId, String notifyId, String authToken, Map<String, Object> infoMap, final AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveUserPlayerInfoSubmit(sessionId, notifyId);
        Map<String, String> headParams = LiveHttpClient.getHeaderMap();
        if (headParams == null) {
            headParams = new HashMap<>();
        }
        // The token goes in a header, while infoMap is passed on as the body exactly as the caller
        // built it.
        headParams.put("zhiboToken", authToken);
        LiveHttpClient.postWithHeader(url, headParams, infoMap, asyncCallback);
    }

    /**
     * 提交用户填写的信息
     *
     * @param notifyId
     * @param infoMap
     * @param asyncCallback
     */
    public void postPlayerInfo(String notifyId, Map<String, Object> infoMap, AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveUserSubmitInfoUrl(notifyId);
        // Unlike submitCollectPlayerInfo, no token header is added; infoMap alone forms the body.
        LiveHttpClient.post(url, infoMap, asyncCallback);
    }


    /**
     * 校验用户名和密码
     *
     * @param roomId
     * @param userName
     * @param pass
     * @param asyncCallback
     */
    public void checkUserInfo(String roomId, String userName, String pass, AsyncCallback asyncCallback) {

        String url = UrlConfig.getLiveUserInfoCheckUrl(roomId);
        Map<String, Object> params = new HashMap<>();
        // The credentials go in the body under name and pass; the room is named only by the URL.
        params.put("name", userName);
        params.put("pass", pass);
        LiveHttpClient.post(url, params, asyncCallback);
    }
}
