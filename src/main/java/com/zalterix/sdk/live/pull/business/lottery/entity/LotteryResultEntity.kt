/*
 * Result data: a title, a count and a won-by-self flag.
 */
package com.zalterix.sdk.live.pull.business.lottery.entity

data class LotteryResultEntity(
        val title: String,
        val count: Int,
        val isMyselfWon: Boolean
)
