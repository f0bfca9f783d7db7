/*
 * Fast event with an isShow flag fixed at construction and an isFromPortrait flag that stays false
 * until set; EventDelegate posts it without batching.
 */
package com.zalterix.sdk.live.lib.eventbus.util;

import com.zalterix.sdk.live.lib.eventbus.base.EventBaseObj;

public class EventKeyBoardStatus extends EventBaseObj {
    private boolean isShow;
    private boolean isFromPortrait;

    public EventKeyBoardStatus(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isFromPortrait() {
        return isFromPortrait;
    }

    public void setFromPortrait(boolean fromPortrait) {
        isFromPortrait = fromPortrait;
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public int getType() {
        return EventBaseObj.TYPE_FAST;
    }
}
