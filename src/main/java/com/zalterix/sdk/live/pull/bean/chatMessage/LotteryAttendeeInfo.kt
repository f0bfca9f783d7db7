package com.zalterix.sdk.live.pull.bean.chatMessage

import java.util.ArrayList

/*
* 抽奖
*/
data class LotteryAttendeeInfo(
    val id: String,
    val type: Int,
    val title: String,
    val count: Int,
    val attendees: ArrayList<LotteryUserInfo>
)
