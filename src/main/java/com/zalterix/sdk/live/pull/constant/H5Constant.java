/*
 * Holds the parts of the pull deep link and the query parameter names used for user, room,
 * signature, password and code values.
 */
package com.zalterix.sdk.live.pull.constant;

public class H5Constant {

    public static final String LJ_PULL_SCHEME = "ljpull";
    public static final String LJ_PULL_HOST = "pull-link.example";
    public static final String LJ_PULL_H5   = "/h5";

    public static final String LJ_PUll_USER_ID  = "uId";
    public static final String LJ_PUll_USER_NAME  = "uName";
    public static final String LJ_PUll_USER_AVATAR  = "avatar";
    public static final String LJ_PUll_ROOM_ID  = "roomId";
    public static final String LJ_PUll_SIGN  = "sign";
    public static final String LJ_PUll_ROOM_PWD  = "playPwd";
    public static final String LJ_PULL_CODE  = "ljCode";

    /**
     * 接口签名
     */
    public static final String LJ_PULL_SIGN_V2  = "signV2";
}
