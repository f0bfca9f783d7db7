// Stand-in for RongCloud IMLib (io.rong.message, not served by any registry): a text chat message
// with an optional extra string, encoded as JSON {content, extra, user}.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag("RC:TxtMsg")
public class TextMessage extends TextBody {

    private TextMessage() {
        super("content");
    }

    public TextMessage(byte[] data) {
        super("content", data);
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.text = text;
        return message;
    }

    public String getContent() {
        return text;
    }
}
