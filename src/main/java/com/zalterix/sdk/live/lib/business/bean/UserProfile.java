/*
 * Plain holder for the profile fields shown on the profile page. mobile and email have getters but
 * no setters in this class.
 */
package com.zalterix.sdk.live.lib.business.bean;

/**
 * 直播用户信息（zhibo/user）
 */
public class UserProfile {
    /**
     * Every field is null until set.
     */
    private String avatarUrl;
    private String realName;
    private String nickName;
    private String selfIntroduce;
    private String mobile;
    private String email;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
