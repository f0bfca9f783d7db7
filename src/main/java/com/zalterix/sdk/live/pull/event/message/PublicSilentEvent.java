/*
 * Event announcing a room-wide mute change; the boolean is autoboxed into the Boolean payload, and
 * getType returns 1.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;

/**
 * 全体禁言
 */
public class PublicSilentEvent extends EventDataBaseObj<Boolean> {

    public PublicSilentEvent(boolean isSilent) {
        super(isSilent);
    }

    @Override
    public int getType() {
        return 1;
    }

}
