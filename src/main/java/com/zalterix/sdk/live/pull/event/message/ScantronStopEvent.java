/*
 * Counterpart of ScantronStartEvent that carries only a string payload rather than a ScantronInfo,
 * and also returns type 1.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;

/**
 * @描述: 答题卡关闭
 */
public class ScantronStopEvent extends EventDataBaseObj<String> {
    public ScantronStopEvent(String data) {
        super(data);
    }

    @Override
    public int getType() {
        return 1;
    }

}
