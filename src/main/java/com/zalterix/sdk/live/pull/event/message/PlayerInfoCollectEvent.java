/*
 * Event carrying a CollectPlayerInfo payload. It adds nothing to the base class and does not
 * override getType.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.bean.chatMessage.CollectPlayerInfo;

public class PlayerInfoCollectEvent extends EventDataBaseObj<CollectPlayerInfo> {


    public PlayerInfoCollectEvent(CollectPlayerInfo data) {
        super(data);
    }
}
