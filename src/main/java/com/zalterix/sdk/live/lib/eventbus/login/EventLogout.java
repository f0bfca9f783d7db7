/*
 * Event with no payload that EventDelegate posts at once; toString gives the class name, which
 * print uses when logging is enabled.
 */
package com.zalterix.sdk.live.lib.eventbus.login;

import com.zalterix.sdk.live.lib.eventbus.base.EventBaseObj;

public class EventLogout extends EventBaseObj {
    @Override
    public int getType() {
        return EventBaseObj.TYPE_FAST;
    }

    @Override
    public String toString() {
        return EventLogout.class.getSimpleName();
    }
}
