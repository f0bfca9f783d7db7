/*
 * Older set of extra and storage keys. Most of its values equal those in LivePullConstants, so
 * either class reads the same data.
 */
package com.zalterix.sdk.live.pull;

/**
 * 直播常量（已废弃）
 * 
 */
@Deprecated
public class PullConstants {

    public static final String INTENT_EXTRA_SESSION_NAME = "sessionName";
    /**
     * Key "roomId" differs from LivePullConstants' "roomCode", so these two do not match.
     */
    public static final String INTENT_EXTRA_ROOM_ID = "roomId";
    public static final String INTENT_EXTRA_ROOM_PLAY_PWD = "roomPlayPwd";
    public static final String INTENT_EXTRA_USER_ID = "userId";
    public static final String INTENT_EXTRA_USER_NAME = "userName";
    public static final String INTENT_EXTRA_USER_AVATAR = "userAvatar";
    public static final String INTENT_EXTRA_CLEAN_USER_INFO = "cleanUserInfo";

    public static final String SP_PULL_ROOM_CODE = "spPullRoomCode";
    public static final String SP_PULL_NICK_NAME = "spPullNickName";
}
