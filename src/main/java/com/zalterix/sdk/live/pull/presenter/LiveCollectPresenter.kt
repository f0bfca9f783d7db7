/*
 * Shows a one-time information form when a collect notice arrives, unless the form is already
 * visible or this user already submitted that notifyId. While the form is up, the screen is held
 * in portrait and the form is raised. A successful submit records the notice so it is not offered
 * again. Closing the form lets orientation switch again.
 */
package com.zalterix.sdk.live.pull.presenter

import android.content.Context
import android.view.View
import com.zalterix.sdk.live.lib.utils.ViewHelper
import com.zalterix.sdk.live.pull.bean.chatMessage.CollectPlayerInfo
import com.zalterix.sdk.live.pull.manager.CollectManager
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.ui.widget.CollectLayout

/**
 * 收集信息的Presenter
 */
class LiveCollectPresenter(
        private val context: Context,
        private val viewListener: IViewListener
) {
    private lateinit var collectLayout: CollectLayout          //收集表单的View

    interface IViewListener {
        fun keepInPortrait()

        fun enableSwitchOrientation()

        fun makeViewUp(view: View)
    }

    /**
     * Must run before any other method: collectLayout is lateinit and throws on access until this
     * sets it.
     */
    fun init(collectLayout: CollectLayout) {
        this.collectLayout = collectLayout
    }

    fun showCollectView(collectPlayerInfo: CollectPlayerInfo) {
        if (collectLayout.isShown()) {
            return
        }
        val userId = LiveInfoManager.getInstance().liveUser.userId
        // The record is keyed by notifyId together with userId, so a different user would still be
        // shown the same notice.
        if (!CollectManager.hasCollected(collectPlayerInfo.notifyId, userId)) {
            ViewHelper.hideKeyboard(collectLayout)
            viewListener.keepInPortrait()
            viewListener.makeViewUp(collectLayout)
            collectLayout.show(collectPlayerInfo, object : CollectLayout.OnCollectSubmitListener {
                override fun onSubmitSucceed() {
                    CollectManager.saveCollectRecord(collectPlayerInfo.notifyId, userId)
                    collectLayout.clear()
                }

                override fun onCollectClosed() {
                    viewListener.enableSwitchOrientation()
                }
            })

        }
    }

    fun hideCollectLayout() {
        if (collectLayout.isShow) {
            collectLayout.hideView()
        }
    }

    /**
     * Returns true only when the form was open and has been hidden, telling the caller that the
     * back press was consumed.
     */
    fun onBackPressed(): Boolean {
        var result = false
        if (collectLayout.isShow) {
            result = true
            collectLayout.hideView()
        }
        return result
    }
}
