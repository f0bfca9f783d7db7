// Stand-in for RongCloud IMLib (io.rong.imlib.model, not served by any registry): one message of a
// conversation as a client sees it (content, room, sender, times).
package io.rong.imlib.model;

public class Message {
    private MessageContent content;
    private String targetId;
    private String senderUserId;
    private long sentTime;
    private long receivedTime;

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }
}
