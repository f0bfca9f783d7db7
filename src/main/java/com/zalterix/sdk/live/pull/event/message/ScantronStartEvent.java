/*
 * Wraps a ScantronInfo in an event-bus message and overrides getType to return 1, matching
 * ScantronStopEvent for the same answer card.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.bean.chatMessage.ScantronInfo;

/**
 * @描述: 答题卡开启
 */
public class ScantronStartEvent extends EventDataBaseObj<ScantronInfo> {
    public ScantronStartEvent(ScantronInfo data) {
        super(data);
    }

    @Override
    public int getType() {
        return 1;
    }
}
