package com.zalterix.sdk.live.pull.bean.chatMessage

/*
* 抽奖
*/
data class LotteryActionInfo (
    val title: String,
    val count: Int = 0,
    val id: String,
    val type: Int = 0
)
