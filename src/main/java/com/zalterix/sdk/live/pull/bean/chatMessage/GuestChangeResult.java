/*
 * Holds six string fields (status, guest room id, stream id, landscape, session id and host id)
 * with plain accessors and no parsing or validation.
 */
package com.zalterix.sdk.live.pull.bean.chatMessage;

public class GuestChangeResult {
    /**
     * Status is free text here, and no set of allowed values is checked.
     */
    private String status;
    private String guestRoomId;
    private String streamId;
    /**
     * Kept as a String, not a boolean, so any conversion of landscape is left to whoever reads
     * this object.
     */
    private String landscape;
    private String sessionId;
    private String hostId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGuestRoomId() {
        return guestRoomId;
    }

    public void setGuestRoomId(String guestRoomId) {
        this.guestRoomId = guestRoomId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getLandscape() {
        return landscape;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }
}
