/*
 * Asks the server through HttpAPI whether this user is also in the room from another client. If
 * the success response has an otherClient field set to true, it posts a ClientOfflineEvent for
 * that user on the event bus. Nothing is posted when the field is missing or false, and no failure
 * handling is supplied.
 */
package com.zalterix.sdk.live.pull.manager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate;
import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.pull.event.message.ClientOfflineEvent;
import com.zalterix.sdk.live.pull.http.HttpAPI;

/**
 * 多端登录：确认当前账号已在其他设备进入直播间后，通知被挤下线
 */
public class LiveChatStatusManager {

    public static void sendOfflineEvent(String sessionId, final String userId) {
        HttpAPI.getInstance().getOtherClientInfo(sessionId, userId, new AsyncCallback() {
            @Override
            public void onSuccess(String responseString) {
                JsonObject info = new JsonParser().parse(responseString).getAsJsonObject();
                if (info.has("otherClient") && info.get("otherClient").getAsBoolean()) {
                    EventDelegate.sendEventMsg(new ClientOfflineEvent(userId));
                }
            }
        });
    }
}
