// Stand-in for RongCloud IMLib (io.rong.message, not served by any registry): a notice in a conversation (joined, left, room commands)
// with an optional extra string, encoded as JSON {message, extra, user}.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag("RC:InfoNtf")
public class InformationNotificationMessage extends TextBody {

    private InformationNotificationMessage() {
        super("message");
    }

    public InformationNotificationMessage(byte[] data) {
        super("message", data);
    }

    public static InformationNotificationMessage obtain(String text) {
        InformationNotificationMessage message = new InformationNotificationMessage();
        message.text = text;
        return message;
    }

    public String getMessage() {
        return text;
    }
}
