// Stand-in for RongCloud push (io.rong.push.notification, not served by any registry): the
// notification a push brings (its sender, title and text; read by the receiver's log line).
package io.rong.push.notification;

/**
 * Has no getters, unlike the real class, which exposes sender, title and content.
 */
public class PushNotificationMessage {
    private String senderId;
    private String pushTitle;
    private String pushContent;

    public PushNotificationMessage(String senderId, String pushTitle, String pushContent) {
        this.senderId = senderId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }
}
