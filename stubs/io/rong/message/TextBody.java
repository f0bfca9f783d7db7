// Stand-in for RongCloud IMLib (io.rong.message, not served by any registry): what a text message
// and a notice share, a text and an optional extra string, encoded as JSON {<key>, extra, user}.
package io.rong.message;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

abstract class TextBody extends MessageContent {
    private final String key;
    String text;
    private String extra;

    TextBody(String key) {
        this.key = key;
    }

    TextBody(String key, byte[] data) {
        this(key);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            text = json.optString(key);
            extra = json.optString("extra", null);
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // Bad JSON throws here; the real message logs the error and leaves its fields empty.
            throw new IllegalArgumentException(e);
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put(key, text);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
