/*
 * Loading indicator inflated from its layout, whose only state is its visibility, toggled by
 * show() and hide().
 */
package com.zalterix.sdk.live.pull.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zalterix.sdk.live.lib.ui.widget.IVisibleView
import com.zalterix.sdk.live.pull.R

class LivePlayLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), IVisibleView {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_play_loading_live_pull, this)
    }

    override fun isShow(): Boolean {
        // INVISIBLE also counts as not shown, since only VISIBLE returns true.
        return visibility == VISIBLE
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE removes the view from layout rather than just hiding it.
        visibility = View.GONE
    }
}
