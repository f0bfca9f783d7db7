package com.zalterix.sdk.live.pull.bean.chatMessage

import java.util.ArrayList

/*
* 抽奖
*/
data class LotteryAwardeeInfo (
    val id: String,
    val type: Int,
    val title: String,
    val count: Int,
    val awardees: ArrayList<LotteryUserInfo>
)
