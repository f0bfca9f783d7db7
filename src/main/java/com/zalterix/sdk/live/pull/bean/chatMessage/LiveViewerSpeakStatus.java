/*
 * Pairs a session id with a speak status, both Strings that stay null until set.
 */
package com.zalterix.sdk.live.pull.bean.chatMessage;

public class LiveViewerSpeakStatus {
    private String sessionId;
    private String speakStatus;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(String speakStatus) {
        this.speakStatus = speakStatus;
    }
}
