/*
 * Shows a pause indicator for live playback whose frame animation runs only while the view is
 * visible. Construction inflates the layout into this view and keeps the image's
 * AnimationDrawable. show() and hide() then change visibility and start or stop that animation
 * together, and isShow() reads visibility alone.
 */
package com.zalterix.sdk.live.pull.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zalterix.sdk.live.lib.ui.widget.IVisibleView
import com.zalterix.sdk.live.pull.R

/**
 * @description 直播拉流暂停视图（显示时播放暂停动画）
 */
class LivePlayPauseView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IVisibleView{

    private lateinit var animationPausing: AnimationDrawable


    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_play_pause_live_pull, this)
        val  animationPausingView: ImageView= findViewById(R.id.img_live_status_pausing)
        // The cast throws during construction if the layout's image does not hold an
        // AnimationDrawable.
        animationPausing = animationPausingView.drawable as AnimationDrawable
    }

    override fun isShow(): Boolean = visibility == View.VISIBLE

    override fun show() {
        visibility = View.VISIBLE
        animationPausing.start()
    }

    override fun hide() {
        // GONE frees the layout space, and stopping the animation keeps it from cycling while
        // unseen.
        visibility = View.GONE
        animationPausing.stop()
    }
}
