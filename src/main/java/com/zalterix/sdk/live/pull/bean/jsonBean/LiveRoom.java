/*
 * Serializable holder for a room id, play password, ljCode and sessionID; unlike the other classes
 * here, the session field and its accessors spell ID in capitals, so code referring to it must use
 * that spelling.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import java.io.Serializable;

public class LiveRoom implements Serializable {
    private String roomId;
    private String playPwd;
    private String ljCode;
    private String sessionID;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPlayPwd() {
        return playPwd;
    }

    public void setPlayPwd(String playPwd) {
        this.playPwd = playPwd;
    }

    public String getLjCode() {
        return ljCode;
    }

    public void setLjCode(String ljCode) {
        this.ljCode = ljCode;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
