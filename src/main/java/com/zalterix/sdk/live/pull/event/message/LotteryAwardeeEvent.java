/*
 * Wraps a LotteryAwardeeInfo as event data, with getType returning the same 1 as the action and
 * attendee events.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryAwardeeInfo;

/**
 * 幸运抽奖消息
 */
public class LotteryAwardeeEvent extends EventDataBaseObj<LotteryAwardeeInfo> {

    public LotteryAwardeeEvent(LotteryAwardeeInfo data) {
        super(data);
    }

    @Override
    public int getType() {
        return 1;
    }
}
