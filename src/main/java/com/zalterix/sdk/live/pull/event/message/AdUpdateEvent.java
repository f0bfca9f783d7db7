/*
 * Event that carries a LiveAdInfo payload when an ad changes. Unlike several sibling events, it
 * keeps the base class's getType.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.bean.LiveAdInfo;

/**
 * @描述: 广告更新
 */
public class AdUpdateEvent extends EventDataBaseObj<LiveAdInfo> {

    public AdUpdateEvent(LiveAdInfo data) {
        super(data);

    }
}
