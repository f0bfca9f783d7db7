/*
 * Runs the user-info check screen. onInit reads the JSON open parameter from the intent, and
 * userInfoCheck sends name and password with the room id of the shared LiveInfoManager room. After
 * a successful check, the stored open parameter decides between the viewer and pre-collection,
 * following the same rules as the waiting page. onDestroy clears the listener so that late network
 * callbacks change nothing.
 */
package com.zalterix.sdk.live.pull.presenter

import android.content.Intent
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.utils.CommonUtil
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.pull.bean.LiveOpenParam
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager

class UserInfoCheckPresenter(var viewListener: IViewListener?) {

    interface IViewListener {
        fun routeToLivePull()
        fun routeToUserInfoPreCollect()
        fun showShortToast(resID: Int)

        fun showLoading()
        fun hideLoading()

        fun showCheckFailed()
    }

    companion object {
        /**
         * Intent extra key whose value is a JSON string of LiveOpenParam.
         */
        const val EXTRA_OPEN_PARAM = "extra_open_param"
    }

    /**
     * Stays null until onInit parses a valid extra, and stays null if the intent or the extra is
     * missing or invalid.
     */
    private var openParam: LiveOpenParam? = null

    /**
     * 在初始化页面数据中初始化
     */
    fun onInit(intent: Intent?) {
        if (intent != null) {
            val strOpenParam: String? = intent.getStringExtra(EXTRA_OPEN_PARAM)
            if (CommonUtil.isValid(strOpenParam)) {
                openParam = GSONUtil.getResponse(strOpenParam, LiveOpenParam::class.java)
            }
        }
    }

    fun onDestroy() {
        // Any pending callbacks then find a null listener and do nothing, because every view call
        // uses ?..
        viewListener = null
    }

    /**
     * 用户信息校验
     */
    fun userInfoCheck(name: String, pwd: String) {
        val liveRoom: LiveRoom? = LiveInfoManager.getInstance().liveRoom
        // With no shared room, no request is sent and the view gets no feedback.
        if (liveRoom != null) {
            HttpAPI.getInstance().checkUserInfo(liveRoom.roomId, name, pwd, object : AsyncCallback() {
                override fun onStart() {
                    viewListener?.showLoading()
                }

                // The status code and response body are ignored; every failure shows the same
                // check-failed state.
                override fun onFailure(statusCode: Int, responseString: String) {
                    viewListener?.hideLoading()
                    viewListener?.showCheckFailed()
                }

                override fun onSuccess(responseString: String) {
                    viewListener?.hideLoading()
                    // Loading is hidden before routing because afterUserInfoCheck may show it
                    // again.
                    afterUserInfoCheck()
                }

            })
        }
    }

    /**
     * 用户信息校验通过后，直接进入观看端或者用户信息预收集
     */
    private fun afterUserInfoCheck() {
        // openParam comes from onInit, so a missing or invalid extra passes null here.
        if (UserInfoPreCollectPresenter.shouldDoPreCollect(openParam)) {
            viewListener?.showLoading()
            UserInfoPreCollectPresenter.tryAutoCollect(object : UserInfoPreCollectPresenter.IAutoCollectListener {
                override fun onAutoCollect() {
                    viewListener?.hideLoading()
                    // 路由到观看端
                    viewListener?.routeToLivePull()
                }

                override fun onNeedUserOperation() {
                    viewListener?.hideLoading()
                    // 路由到用户信息预收集页面
                    viewListener?.routeToUserInfoPreCollect()
                }

                override fun onFailure(errStrID: Int) {
                    viewListener?.hideLoading()
                    // A zero or negative id means the failure ends without a toast.
                    if (errStrID > 0) {
                        viewListener?.showShortToast(errStrID)
                    }
                }

            })
        } else {
            // 路由到观看端
            viewListener?.routeToLivePull()
        }
    }

}
