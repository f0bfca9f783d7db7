/*
 * Carries a gift as a custom chat message. encode() writes a JSON object whose "content" is the
 * GiftContent serialized to a JSON string, plus an optional "user" object, and the byte[]
 * constructor reads the same shape back. Outgoing messages are built with obtain() and incoming
 * ones from bytes.
 */
package com.zalterix.sdk.live.chat.ui.message;

import com.zalterix.sdk.live.chat.model.GiftContent;
import com.zalterix.sdk.live.lib.utils.GSONUtil;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物消息（融云自定义消息）：content 为礼物内容 json
 */
@MessageTag("ZHIBO:Gift")
public class GiftMessage extends MessageContent {
    private GiftContent content;

    private GiftMessage() {
    }

    /**
     * Decodes UTF-8 JSON. User info is restored only when a "user" key exists, and malformed JSON
     * surfaces as IllegalArgumentException.
     */
    public GiftMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = GSONUtil.getResponse(json.optString("content"), GiftContent.class);
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static GiftMessage obtain(GiftContent content) {
        GiftMessage message = new GiftMessage();
        message.content = content;
        return message;
    }

    public GiftContent getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", GSONUtil.toString(content));
            // putOpt leaves "user" out when no user info is set, which is why decoding checks
            // has("user") first.
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
