/*
 * A RecyclerView that drops all of its accessibility events through an empty override, used by
 * LotteryDrawingView for its self-scrolling list.
 */
package com.zalterix.sdk.live.pull.business.lottery.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent

class LiveRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {
    override fun sendAccessibilityEventUnchecked(event: AccessibilityEvent) {
        // 有意不转发无障碍事件
    }
}
