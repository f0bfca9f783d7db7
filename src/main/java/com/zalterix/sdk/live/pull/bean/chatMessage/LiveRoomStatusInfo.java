/*
 * Carries a room status update: an int status plus host id, session id and landscape, the last
 * kept as a String rather than a boolean; each String is null until set.
 */
package com.zalterix.sdk.live.pull.bean.chatMessage;

public class LiveRoomStatusInfo {
    private int status;
    private String hostId;
    private String sessionId;
    private String landscape;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLandscape() {
        return landscape;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }
}
