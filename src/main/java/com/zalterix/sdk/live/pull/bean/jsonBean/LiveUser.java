/*
 * Serializable holder for a live user's id, name, avatar, login name, two point counts, type,
 * zhiboToken and ljLiveUser flag. Int fields read 0 and the flag false until set; String fields
 * read null, except the name.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import java.io.Serializable;

public class LiveUser implements Serializable {
    private String userId;
    private String userName;
    private String userAvatar;
    private String userLoginName;
    private int userPrdPoints;
    private int userPoints;
    private int userType;
    private String zhiboToken;
    private boolean ljLiveUser;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns an empty string in place of a null name so callers can display or concatenate it
     * without a null check; after setUserName(null) this still yields an empty result, while the
     * field itself stays null for serialization.
     */
    public String getUserName() {
        return userName == null ? "" : userName;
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

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public int getUserPrdPoints() {
        return userPrdPoints;
    }

    public void setUserPrdPoints(int userPrdPoints) {
        this.userPrdPoints = userPrdPoints;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getZhiboToken() {
        return zhiboToken;
    }

    public void setZhiboToken(String zhiboToken) {
        this.zhiboToken = zhiboToken;
    }

    public boolean isLjLiveUser() {
        return ljLiveUser;
    }

    public void setLjLiveUser(boolean ljLiveUser) {
        this.ljLiveUser = ljLiveUser;
    }
}
