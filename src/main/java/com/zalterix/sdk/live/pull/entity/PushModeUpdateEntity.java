/*
 * Holds one push-mode change: session ID, the session landscape value as a string, host ID and
 * whether a guest entered. All four values are set in the constructor, and since only getters
 * follow they never change afterwards. It serves as the payload of PushModeUpdateEvent.
 */
package com.zalterix.sdk.live.pull.entity;

public class PushModeUpdateEntity {
    private String sessionId;
    private String sessionLandscape;
    private String hostId;
    private boolean isGuestEnter;

    public PushModeUpdateEntity(String sessionId,String sessionLandscape,String hostId,boolean isGuestEnter){
        this.sessionId=sessionId;
        this.sessionLandscape=sessionLandscape;
        this.hostId=hostId;
        this.isGuestEnter=isGuestEnter;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionLandscape() {
        return sessionLandscape;
    }

    public String getHostId() {
        return hostId;
    }

    public boolean isGuestEnter() {
        return isGuestEnter;
    }
}
