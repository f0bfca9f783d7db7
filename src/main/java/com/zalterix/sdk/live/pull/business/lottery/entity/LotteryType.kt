package com.zalterix.sdk.live.pull.business.lottery.entity

/**
 * Codes run 0 to 3 in declaration order, so value equals ordinal.
 */
enum class LotteryType(val value: Int) {
    SPECIAL(0), // 特等奖
    FIRST(1), // 一等奖
    SECOND(2), // 二等奖
    THIRD(3) // 三等奖
}
