package com.zalterix.sdk.live.pull.bean.chatMessage

/*
* 抽奖
*/
data class LotteryUserInfo (
    val userId: String,
    val nickName: String,
    val avatar: String
)
