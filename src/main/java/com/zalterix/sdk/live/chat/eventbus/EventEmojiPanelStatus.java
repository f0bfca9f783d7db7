/*
 * Event carrying whether the emoji panel is shown; getType returns EventBaseObj.TYPE_FAST from the
 * event base class.
 */
package com.zalterix.sdk.live.chat.eventbus;

import com.zalterix.sdk.live.lib.eventbus.base.EventBaseObj;

/**
 * 表情面板显示/隐藏
 */
public class EventEmojiPanelStatus extends EventBaseObj {
    private boolean isShow;

    public EventEmojiPanelStatus(boolean isShow) {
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
