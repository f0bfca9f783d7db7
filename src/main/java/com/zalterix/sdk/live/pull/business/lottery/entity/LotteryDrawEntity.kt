/*
 * Holds the title and count that LotteryDrawingView.initEntity reads.
 */
package com.zalterix.sdk.live.pull.business.lottery.entity

data class LotteryDrawEntity(
        val title: String,
        val count: Int
)
