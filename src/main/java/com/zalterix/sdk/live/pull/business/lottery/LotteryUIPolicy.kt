/*
 * Sizes the lottery dialog and its grids from a count, converting dp constants to pixels by screen
 * density. Result grids switch to four columns of name-only items once the count passes six in
 * portrait or three in landscape.
 */
package com.zalterix.sdk.live.pull.business.lottery

import android.content.Context
import com.zalterix.sdk.live.pull.R

/**
 * 抽奖视图的尺寸、列数和条目布局：按抽取人数决定
 */
object LotteryUIPolicy {
    private const val MAX_VIEW_WIDTH_DP = 320
    private const val ITEM_WIDTH_DP = 72
    private const val ITEM_HEIGHT_DP = 88
    private const val NAME_ITEM_HEIGHT_DP = 32
    private const val MAX_ROWS = 3

    private fun dp(context: Context, value: Int): Int {
        // Rounds to the nearest pixel: 32 dp at density 1.33 is 42.56 + 0.5, truncated to 43.
        return (value * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 弹窗宽度：不超过屏幕短边
     */
    fun getViewWidth(context: Context): Int {
        val metrics = context.resources.displayMetrics
        val shortSide = Math.min(metrics.widthPixels, metrics.heightPixels)
        // Leaves 48 dp of margin from the short side: on a 1080 by 1920 screen at density 3 that
        // is 1080 - 144 = 936, below 320 dp = 960, so 936.
        return Math.min(shortSide - dp(context, 48), dp(context, MAX_VIEW_WIDTH_DP))
    }

    fun getDrawingAdapterItemRes(count: Int): Int {
        return R.layout.item_lottery_avatar_live_pull
    }

    fun getDrawingCol(count: Int): Int {
        return Math.max(1, Math.min(count, 3))
    }

    fun getDrawingRecycleWidth(context: Context, count: Int): Int {
        return getDrawingCol(count) * dp(context, ITEM_WIDTH_DP)
    }

    fun getDrawingRecycleHeight(context: Context, count: Int): Int {
        return dp(context, ITEM_HEIGHT_DP)
    }

    fun getResultCol(count: Int): Int {
        return if (count > 6) 4 else Math.max(1, Math.min(count, 3))
    }

    fun getLandResultCol(count: Int): Int {
        return if (count > 3) 4 else Math.max(1, count)
    }

    /**
     * 人数多时只显示名字
     */
    fun getResultAdapterItemRes(count: Int): Int {
        return if (count > 6) R.layout.item_lottery_name_live_pull else R.layout.item_lottery_avatar_live_pull
    }

    fun getLandResultAdapterItemRes(count: Int): Int {
        return if (count > 3) R.layout.item_lottery_name_live_pull else R.layout.item_lottery_avatar_live_pull
    }

    fun getResultRecycleHeight(context: Context, count: Int): Int {
        return getRecycleHeight(context, count, getResultCol(count), count > 6)
    }

    fun getResultLandRecycleHeight(context: Context, count: Int): Int {
        return getRecycleHeight(context, count, getLandResultCol(count), count > 3)
    }

    private fun getRecycleHeight(context: Context, count: Int, col: Int, nameOnly: Boolean): Int {
        // Rows are count divided by col, rounded up and capped at three; a count of 0 is treated
        // as 1. For 10 winners in portrait, col is 4, so (10 + 3) / 4 = 3 rows of 32 dp name
        // items.
        val rows = Math.min(MAX_ROWS, (Math.max(count, 1) + col - 1) / col)
        return rows * dp(context, if (nameOnly) NAME_ITEM_HEIGHT_DP else ITEM_HEIGHT_DP)
    }
}
