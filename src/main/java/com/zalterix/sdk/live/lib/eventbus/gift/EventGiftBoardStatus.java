/*
 * Event with one isShow flag; TYPE_FAST makes EventDelegate post it at once instead of holding it
 * for the one-second slow batch.
 */
package com.zalterix.sdk.live.lib.eventbus.gift;

import com.zalterix.sdk.live.lib.eventbus.base.EventBaseObj;

public class EventGiftBoardStatus extends EventBaseObj {
    private boolean isShow;

    public EventGiftBoardStatus(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public int getType() {
        return EventBaseObj.TYPE_FAST;
    }
}
