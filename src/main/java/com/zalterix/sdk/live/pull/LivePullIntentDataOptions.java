/*
 * Plain holder for the values needed to open a live room: room access data, a pickup code and the
 * user's identity and points. It does no validation. Strings stay null until set and points
 * default to 0. Each field has exactly one getter and one setter, so callers fill an instance
 * through the setters and then pass it on.
 */
package com.zalterix.sdk.live.pull;

/**
 * 打开直播间的参数
 */
public class LivePullIntentDataOptions {
    private String liveRoomCode;//直播间号
    private String livePlayPwd;//直播间密码
    private String userLoginName;//用户登录账号
    private String liveLjCode;//取货码
    private String userId;//用户ID
    private String userName;//用户昵称
    private String userAvatar;//用户头像
    private int userPoint;//用户积分

    public String getLiveRoomCode() {
        return liveRoomCode;
    }

    public void setLiveRoomCode(String liveRoomCode) {
        this.liveRoomCode = liveRoomCode;
    }

    public String getLivePlayPwd() {
        return livePlayPwd;
    }

    public void setLivePlayPwd(String livePlayPwd) {
        this.livePlayPwd = livePlayPwd;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getLiveLjCode() {
        return liveLjCode;
    }

    public void setLiveLjCode(String liveLjCode) {
        this.liveLjCode = liveLjCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }
}
