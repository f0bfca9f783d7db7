/*
 * Wraps a LotteryActionInfo as event data; getType returns 1, as the attendee and awardee events
 * also do.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryActionInfo;

/**
 * 幸运抽奖消息
 */
public class LotteryActionEvent extends EventDataBaseObj<LotteryActionInfo> {

    public LotteryActionEvent(LotteryActionInfo data) {
        super(data);
    }

    @Override
    public int getType() {
        return 1;
    }
}
