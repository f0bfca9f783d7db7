/*
 * Watches network state for a live player and turns changes into toasts, a disconnect dialog and
 * replay requests to the view. startMonitor reports the current state once and then registers a
 * listener with the shared LiveNetworkManager; stopMonitor unregisters it, so the two calls are
 * meant to be paired. The disconnect dialog is the only state held, and it is dismissed when Wi-Fi
 * or mobile data comes back. LivePullManager flags decide whether the mobile and disconnect alerts
 * appear, but the initial check does not consult them.
 */
package com.zalterix.sdk.live.pull.presenter

import android.app.Dialog
import android.content.Context
import android.support.annotation.StringRes

import com.zalterix.sdk.live.lib.LiveBehaviorConstant
import com.zalterix.sdk.live.lib.helper.SingleButtonDialogBuilder
import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.lib.netmonitor.LiveNetworkManager
import com.zalterix.sdk.live.lib.netmonitor.NetworkManagerListener
import com.zalterix.sdk.live.lib.utils.LiveDialogUtil
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.lib.utils.LogUploader
import com.zalterix.sdk.live.pull.LivePullManager
import com.zalterix.sdk.live.pull.R

class LiveNetworkPresenter(private val context: Context, private val viewListener: IViewListener) {
    /**
     * Holds the most recently shown disconnect dialog, so that a later reconnect can dismiss it.
     */
    private var noNetDialog: Dialog? = null

    /**
     * With no network the no-network toast shows; otherwise mobile data gets the mobile toast and
     * Wi-Fi shows nothing.
     */
    fun startMonitor() {
        if (!LiveNetworkManager.getInstance().isNetWorkAvailable) {
            LiveToastUtil.showLongToast(context, R.string.live_pull_no_net_live_player_yxtsdk)
        } else if (LiveNetworkManager.getInstance().isMobileNetwork) {
            LiveToastUtil.showLongToast(context, R.string.live_pull_mobile_net_live_player_yxtsdk)
        }
        LiveNetworkManager.getInstance().registerNetworkManagerListener(object : NetworkManagerListener {
            override fun onWifiOpened() {
                dismissNetDisconnectDialog()
                viewListener.replay()
            }

            // Playback restarts on mobile data as well; the toast only warns about data use.
            override fun onMobileNetworkOpened() {
                dismissNetDisconnectDialog()
                viewListener.replay()
                if (LivePullManager.isShowMobileAlert()) {
                    LiveToastUtil.showLongToast(context, R.string.live_pull_mobile_net_live_player_yxtsdk)
                }
                LiveLog.d("net", "onMobileNetworkOpened")
                LogUploader.logInfoUp(LiveBehaviorConstant.MOBILE_NET_USE)
            }

            override fun onNetworkDisconnected() {
                if (LivePullManager.isShowDisconnectedAlert()) {
                    showNetDisconnectDialog(R.string.live_pull_no_net_live_player_yxtsdk)
                }
                LiveLog.d("net", "onNetworkDisconnected")
            }

            // Playback carries on without a replay; only the optional warning is shown.
            override fun onWifi2Mobile() {
                if (LivePullManager.isShowMobileAlert()) {
                    LiveToastUtil.showLongToast(context, R.string.live_pull_mobile_net_live_player_yxtsdk)
                }
                LiveLog.d("net", "onWifi2Mobile")
            }

            // A switch to Wi-Fi asks for a replay but leaves any disconnect dialog as it is.
            override fun onMobile2Wifi() {
                viewListener.replay()
                LiveLog.d("net", "onMobile2Wifi")
            }
        })
    }

    fun stopMonitor() {
        LiveNetworkManager.getInstance().unregisterNetworkManagerListener()
    }

    private fun dismissNetDisconnectDialog() {
        if (noNetDialog != null && noNetDialog!!.isShowing) {
            noNetDialog!!.dismiss()
        }
    }


    /**
     * Each call replaces the stored reference, so dismissNetDisconnectDialog can only reach the
     * latest dialog.
     */
    private fun showNetDisconnectDialog(@StringRes messageId: Int) {
        noNetDialog = LiveDialogUtil.showSingleButtonDialog(SingleButtonDialogBuilder(context)
                .setTitle(R.string.alert_live_pull_yxtsdk)
                .setContent(messageId)
                .setButtonText(R.string.sure_live_pull_yxtsdk), null)
    }


    interface IViewListener {
        fun replay()
    }
}
