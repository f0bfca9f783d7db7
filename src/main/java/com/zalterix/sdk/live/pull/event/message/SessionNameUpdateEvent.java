/*
 * Event carrying a session name string. It keeps the base class's getType.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;

public class SessionNameUpdateEvent extends EventDataBaseObj<String> {

    public SessionNameUpdateEvent(String s) {
        super(s);
    }

}
