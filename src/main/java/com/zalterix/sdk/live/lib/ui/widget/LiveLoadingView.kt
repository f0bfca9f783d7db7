/*
 * Loading overlay that inflates its layout into itself on construction and toggles visibility
 * through show and hide.
 */
package com.zalterix.sdk.live.lib.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zalterix.sdk.live.lib.R

/**
 * 加载框

 */
class LiveLoadingView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Passing this as the root attaches the inflated views directly as children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.widget_loading_live_lib, this)
        // 消费点击，避免点击穿透到下层
        setOnClickListener {  }
    }

    /**
     * 显示加载弹窗
     */
    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * 隐藏加载弹窗
     */
    fun hide() {
        // GONE rather than INVISIBLE, so the view takes no layout space and stops swallowing
        // clicks.
        visibility = View.GONE
    }

}
