// Stand-in for RongCloud IMLib (io.rong.imlib.model, not served by any registry): one message of a
// conversation as a client sees it (its content and when it was received).
package io.rong.imlib.model;

/**
 * Only content and received time here; the real class also carries the sender's id and sent time.
 */
public class Message {
    private MessageContent content;
    private long receivedTime;

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }
}
