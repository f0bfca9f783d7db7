/*
 * Full-screen notice shown when playback has completed, with an image that follows the screen
 * orientation. Visibility is its only state, and show() picks the portrait or landscape image at
 * the moment it is called.
 */
package com.zalterix.sdk.live.pull.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zalterix.sdk.live.lib.ui.widget.IVisibleView
import com.zalterix.sdk.live.lib.utils.DisplayUtil
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.business.lottery.ui.IRotateView

class LivePlayCompletedView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), IVisibleView, IRotateView {

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_play_completed_live_pull, this)
    }

    override fun isShow(): Boolean {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        return visibility == VISIBLE
    }

    override fun show() {
        visibility = View.VISIBLE
        // Later rotations are not picked up here; showPortraitView and showLandView can be called
        // on their own to swap the image.
        if(DisplayUtil.isPortrait(context)) {
            showPortraitView()
        } else {
            showLandView()
        }
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun showPortraitView() {
        findViewById<ImageView>(R.id.img_play_end).setImageResource(R.mipmap.icon_portrait_play_completed_live_pull)
    }

    override fun showLandView() {
        findViewById<ImageView>(R.id.img_play_end).setImageResource(R.mipmap.icon_land_play_completed_live_pull)
    }
}
