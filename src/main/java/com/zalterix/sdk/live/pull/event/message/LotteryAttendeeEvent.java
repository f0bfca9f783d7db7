/*
 * Wraps a LotteryAttendeeInfo as event data; getType returns 1, matching the action and awardee
 * events, so type alone does not tell them apart.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryAttendeeInfo;

/**
 * 幸运抽奖消息
 */
public class LotteryAttendeeEvent extends EventDataBaseObj<LotteryAttendeeInfo> {

    public LotteryAttendeeEvent(LotteryAttendeeInfo data) {
        super(data);
    }

    @Override
    public int getType() {
        return 1;
    }
}
