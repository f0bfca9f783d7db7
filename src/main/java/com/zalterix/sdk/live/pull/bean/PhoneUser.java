/*
 * Serializable holder for a user's id, nick name, avatar URL, zhiboToken and mobile, all Strings
 * exposed through plain getters and setters; any field never set stays null.
 */
package com.zalterix.sdk.live.pull.bean;

import java.io.Serializable;

public class PhoneUser implements Serializable {
    /**
     * Because the class is Serializable, adding a field of a non-serializable type would make
     * serializing an instance fail.
     */
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String zhiboToken;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getZhiboToken() {
        return zhiboToken;
    }

    public void setZhiboToken(String zhiboToken) {
        this.zhiboToken = zhiboToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
