/*
 * Groups string keys and small integer codes that are shared between the code that writes values
 * and the code that reads them back. Changing any value breaks every reader that still expects the
 * old one. Nested classes split the keys into user types, gift and bind keys, and preference keys.
 */
package com.zalterix.sdk.live.pull;

public class LivePullConstants {

    /**
     * Extra keys for passing live-room and user data between screens. INTENT_EXTRA_CLEAN_ROOM_INFO
     * has the same value, "cleanUserInfo", as PullConstants.INTENT_EXTRA_CLEAN_USER_INFO.
     */
    public static final String INTENT_EXTRA_DATA_FROM_LOCAL = "dataFromLocal";
    public static final String INTENT_EXTRA_CLEAN_ROOM_INFO = "cleanUserInfo";
    public static final String INTENT_EXTRA_SESSION_NAME = "sessionName";
    public static final String INTENT_EXTRA_ROOM_CODE = "roomCode";
    public static final String INTENT_EXTRA_ROOM_PLAY_PWD = "roomPlayPwd";
    public static final String INTENT_EXTRA_EDIT_USER_NAME = "canEditUserName";
    public static final String INTENT_EXTRA_WEB_LINK = "webLink";
    public static final String INTENT_EXTRA_FROM_LINK = "fromLink";
    public static final String INTENT_EXTRA_FROM_PROLINE = "fromProLine";
    public static final String INTENT_EXTRA_FROM_LOGIN = "fromLogin";
    public static final String INTENT_EXTRA_USER_ID = "userId";
    public static final String INTENT_EXTRA_USER_NAME = "userName";
    public static final String INTENT_EXTRA_LOGIN_NAME = "loginName";
    public static final String INTENT_EXTRA_USER_AVATAR = "userAvatar";
    public static final String INTENT_EXTRA_USER_LJCODE = "userLjCode";
    public static final String INTENT_EXTRA_USER_POINT = "userPoint";

    /**
     * These two keys keep the same values as the matching keys in PullConstants.
     */
    public static final String SP_PULL_ROOM_CODE = "spPullRoomCode";
    public static final String SP_PULL_NICK_NAME = "spPullNickName";

    /**
     * Distinct integers from 1 to 5, so comparing a stored type against these constants tells the
     * types apart.
     */
    public static class UserType {
        public static final int LINK = 1;
        public static final int WECHAT = 2;
        public static final int PHONE = 3;
        public static final int EMAIL = 4;
        public static final int PROLINE = 5;
    }

    /**
     * GiftConstants.GIVEN_POINTS and Bind.GIVEN_POINTS hold the same string, so either constant
     * matches the other.
     */
    public static class GiftConstants {
        public static final int REQUEST_PHONE_BIND = 1000;
        public static final String GIVEN_POINTS = "GIVEN_POINTS";
    }

    public static class Bind {
        public static final String GIVEN_POINTS = "GIVEN_POINTS";
    }


    /**
     * Each preference key's value is the same as its constant name.
     */
    public static class Preference {
        public static final String KEY_LAST_COLLECT_NOTIFY_ID = "KEY_LAST_COLLECT_NOTIFY_ID";
        public static final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
        public static final String KEY_EMAIL = "KEY_EMAIL";
        public static final String KEY_PHONE = "KEY_PHONE";
    }
}
