/*
 * Prepares the waiting page for a live room and decides where the user goes next. initData copies
 * room and user fields, and load must come after it because it reads them. load either goes
 * straight to loadUrl or first requests a zhiboToken through a user sync call. That call reaches
 * loadUrl on success and on failure, so the page loads even without a token. doOpen parses a JSON
 * open parameter and routes the view to the user check, to pre-collection (directly or after an
 * automatic attempt) or to the viewer.
 */
package com.zalterix.sdk.live.pull.presenter

import android.text.TextUtils
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.pull.LivePullHttpConfig
import com.zalterix.sdk.live.pull.bean.LiveOpenParam
import com.zalterix.sdk.live.pull.bean.PhoneUser
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager

/**
 * Every view call goes through ?., so a null listener silently drops loading, routing and URL
 * updates.
 */
class LiveWaitingPresenter(var viewListener: IViewListener?) {

    private var roomId: String? = null
    private var ljCode: String? = null
    private var userId: String? = null
    private var userAvatar: String? = null
    private var userName: String? = null
    /**
     * A null or empty value makes load request a token before building the URL.
     */
    private var zhiboToken: String? = null

    private val WAITING_URL: String = "https://play.example/apps/play/#/init?roomId="
    private val WAITING_TEST_URL: String = "https://play-test.example/apps/play/#/init?roomId="
    /**
     * 标识通过 SDK 进入的 URL 参数
     */
    private val URL_SDK_TYPE: String = "&isSDK=1"


    /**
     * 初始化基础信息
     */
    fun initData(liveRoom: LiveRoom, liveUser: LiveUser) {
        roomId = liveRoom.roomId
        ljCode = liveRoom.ljCode
        userId = liveUser.userId
        userAvatar = liveUser.userAvatar
        userName = liveUser.userName
        zhiboToken = liveUser.zhiboToken
    }

    /**
     * 加载状态
     */
    fun load() {
        // TextUtils.isEmpty treats null and "" alike, so both start the token request.
        if (TextUtils.isEmpty(zhiboToken)) {
            fetchZhiboToken()
        } else {
            loadUrl()
        }
    }

    /**
     * 获取token
     */
    private fun fetchZhiboToken() {
        val callback = object : AsyncCallback() {
            override fun onStart() {
                viewListener?.showLoading()
            }

            override fun onFinish() {
                viewListener?.hideLoading()
            }

            // The failure is not shown to the user, and the page is still loaded without a token.
            override fun onFailure(statusCode: Int, responseString: String) {
                loadUrl()
            }

            override fun onSuccess(responseString: String) {
                // If parsing yields null, the old token is kept but the page still loads.
                val phoneUser = GSONUtil.getResponse(responseString, PhoneUser::class.java)
                if (phoneUser != null) {
                    zhiboToken = phoneUser.zhiboToken
                    // 同步到 LiveInfoManager 中的用户
                    val liveUser = LiveInfoManager.getInstance().liveUser
                    // Keeps the shared LiveInfoManager user in step with the new token; nothing is
                    // written if there is no shared user.
                    liveUser?.zhiboToken = zhiboToken
                }
                loadUrl()
            }
        }
        // With no ljCode the user is identified by userId, otherwise by ljCode; both requests
        // share the same callback.
        if (TextUtils.isEmpty(ljCode)) {
            HttpAPI.getInstance().syncUserInfoByUser(userId, userName, userAvatar, callback)
        } else {
            HttpAPI.getInstance().syncUserInfoByLjCode(ljCode, userName, userAvatar, callback)
        }
    }

    /**
     * 加载链接
     */
    private fun loadUrl() {
        // The base is chosen by the environment flag, then roomId and the SDK marker are appended;
        // roomId "42" gives base + "42" + "&isSDK=1".
        val url: String = if (LivePullHttpConfig.getInstance().isTestEnvironment) {
            WAITING_TEST_URL + roomId + URL_SDK_TYPE
        } else {
            WAITING_URL + roomId + URL_SDK_TYPE
        }
        viewListener?.loadUrl(url)
    }

    interface IViewListener {
        fun showLoading()
        fun hideLoading()
        /** 路由到观看端 */
        fun routeToLivePull()

        /** 路由到用户信息校验 */
        fun routeToUserInfoCheck(param: LiveOpenParam)

        /** 路由到用户信息预收集 */
        fun routeToUserInfoPreCollect()

        fun loadUrl(url: String?)
        fun showShortToast(resID: Int)
    }


    /**
     * 是否需要进行用户信息校验
     */
    private fun showDoUserCheck(liveOpenParam: LiveOpenParam?): Boolean {
        // needCheckUser is a nullable Boolean, so only an explicit true requires the check; null
        // or false skip it.
        return liveOpenParam != null && liveOpenParam.needCheckUser != null && liveOpenParam.needCheckUser!!
    }

    /**
     * Routing order is: null param goes to the viewer; a required check goes to the check screen;
     * required pre-collection tries an automatic collect; anything else goes to the viewer.
     */
    fun doOpen(param: String?) {
        if (param != null) {
            val liveOpenParam = GSONUtil.getResponse(param, LiveOpenParam::class.java)
            if (showDoUserCheck(liveOpenParam)) {
                viewListener?.routeToUserInfoCheck(liveOpenParam)
            } else {
                if (UserInfoPreCollectPresenter.shouldDoPreCollect(liveOpenParam)) {
                    // Loading is shown before the automatic attempt, and each of its three
                    // outcomes hides it again.
                    viewListener?.showLoading()
                    UserInfoPreCollectPresenter.tryAutoCollect(object : UserInfoPreCollectPresenter.IAutoCollectListener {
                        override fun onAutoCollect() {
                            viewListener?.hideLoading()
                            viewListener?.routeToLivePull()
                        }

                        override fun onNeedUserOperation() {
                            viewListener?.hideLoading()
                            viewListener?.routeToUserInfoPreCollect()
                        }

                        override fun onFailure(errStrID: Int) {
                            viewListener?.hideLoading()
                            // Only a positive resource id is shown as a toast, so a failure with
                            // zero or a negative id leaves the user on this page with no message.
                            if (errStrID > 0) {
                                viewListener?.showShortToast(errStrID)
                            }
                        }
                    })
                } else {
                    viewListener?.routeToLivePull()
                }
            }
        } else {
            viewListener?.routeToLivePull()
        }
    }
}
