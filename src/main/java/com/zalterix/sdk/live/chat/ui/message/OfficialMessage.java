/*
 * Carries a broadcast text in the same JSON shape as the other chat messages: a plain "content"
 * string plus an optional "user". Its only constructor takes bytes, so instances here come from
 * decoding only, and encode() writes the same shape back.
 */
package com.zalterix.sdk.live.chat.ui.message;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方播报消息（融云自定义消息，由直播后台发送）
 */
@MessageTag("ZHIBO:Official")
public class OfficialMessage extends MessageContent {
    private String content;

    public OfficialMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString gives "" rather than null when "content" is absent.
            content = json.optString("content");
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
