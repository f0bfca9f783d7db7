/*
 * Event that wraps a LiveCommandBean payload for the event bus.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandBean;

public class LiveCommandEvent extends EventDataBaseObj<LiveCommandBean> {


    public LiveCommandEvent(LiveCommandBean data) {
        super(data);
    }

    /**
     * Returns 1, the same value as every other event class shown here that overrides getType.
     */
    @Override
    public int getType() {
        return 1;
    }
}
