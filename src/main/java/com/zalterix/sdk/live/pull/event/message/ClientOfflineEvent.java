/*
 * Event carrying a string payload when this client is pushed offline. It keeps the base class's
 * getType.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;

/**
 * Function: 多端登录挤下线才发通知
 */
public class ClientOfflineEvent extends EventDataBaseObj<String> {

    public ClientOfflineEvent(String s) {
        super(s);
    }

}
