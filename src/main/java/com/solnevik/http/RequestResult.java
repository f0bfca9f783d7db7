/*
 * Parses a JSON reply into code, message and data, where data keeps the data field as JSON text
 * rather than typed objects.
 */
package com.solnevik.http;

import com.solnevik.util.LOGGER;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回结果 {code, message, data}，data保留原始JSON
 */
public class RequestResult {

    /**
     * Defaults to -1, so a body that fails to parse, or lacks a code, never reads as code 0.
     */
    private int code = -1;
    private String message;
    private String data;

    public static RequestResult parse(String json) {
        RequestResult result = new RequestResult();
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            result.code = object.optInt("code", -1);
            result.message = object.optString("message");
            // A missing or JSON-null data field leaves data null; an object or array becomes its
            // compact JSON text, and a number or boolean becomes its string form.
            if (object.has("data") && !object.isNull("data")) {
                result.data = String.valueOf(object.get("data"));
            }
        } catch (JSONException e) {
            LOGGER.info(e);
            // On invalid JSON the whole raw body becomes the message, while code stays -1 and data
            // stays null.
            result.message = json;
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
