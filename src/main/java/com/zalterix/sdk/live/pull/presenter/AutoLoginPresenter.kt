/*
 * Keeps a login record in preferences and uses it to restore a user session. saveUserInfo writes
 * an AutoLoginInfo as JSON under KEY_USER_INFO, stamped with the current time. canAutoLogin reads
 * the record back and checks its age against EXPIRE_TIME. tryAutoLogin reads the record, fetches
 * the user by ID over HTTP, then fills a LiveUser and the shared LiveInfoManager state before
 * notifying the listener. clearUserInfo overwrites the stored value.
 */
package com.zalterix.sdk.live.pull.presenter

import android.text.TextUtils
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.lib.utils.LivePrefManager
import com.zalterix.sdk.live.pull.bean.PhoneUser
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser
import com.zalterix.sdk.live.pull.bean.jsonBean.WXLoginInfo
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager

object AutoLoginPresenter {

    /**
     * All four methods read or write the serialized AutoLoginInfo under this one key.
     */
    val KEY_USER_INFO = "key_user_info"

    /**
     * 默认登录信息保存一个月
     */
    val EXPIRE_TIME: Long = 30L * 24 * 60 * 60 * 1000

    /**
     * 判断用户登录信息是否过期
     */
    fun canAutoLogin(): Boolean {
        val configInfo = LivePrefManager.getInstance().getPreference(KEY_USER_INFO)
        // When getResponse yields null, there is no record to check, so the method returns false.
        val autoInfo = GSONUtil.getResponse(configInfo, AutoLoginInfo::class.java)
        autoInfo?.let {
            // Age is measured from firstLoginTime, which each save resets. A record saved 29 days
            // ago gives 29 < 30 days, so true; one saved 31 days ago gives false.
            return (System.currentTimeMillis() - it.firstLoginTime) < EXPIRE_TIME
        }
        return false
    }

    /**
     * 尝试自动登录
     */
    fun tryAutoLogin(viewListener: AutoLoginPresenter.IViewListener?) {
        val configInfo = LivePrefManager.getInstance().getPreference(KEY_USER_INFO)
        val autoInfo = GSONUtil.getResponse(configInfo, AutoLoginInfo::class.java)

        // Without a parsed record, no request is made and no listener method is called. Expiry is
        // not checked here, because canAutoLogin does that.
        autoInfo?.let {
            HttpAPI.getInstance().syncUserInfoByID(it.userID, object : AsyncCallback() {
                override fun onStart() {
                    viewListener?.onStart()
                }

                override fun onFailure(statusCode: Int, responseString: String) {
                    viewListener?.onError(statusCode, responseString)
                }

                override fun onFinish() {
                    viewListener?.onFinish()
                }

                override fun onSuccess(responseString: String) {
                    val phoneUser = GSONUtil.getResponse(responseString, PhoneUser::class.java)
                    // A missing response or an empty userId counts as failure and is reported to
                    // onError as -1 with an empty message.
                    if (phoneUser != null && !TextUtils.isEmpty(phoneUser.userId)) {
                        val liveUser = LiveUser()
                        liveUser.userId = phoneUser.userId
                        liveUser.userName = phoneUser.nickName
                        liveUser.userAvatar = phoneUser.avatarUrl
                        liveUser.zhiboToken = phoneUser.zhiboToken //登陆信息
                        liveUser.isLjLiveUser = true
                        // The user type comes from the stored record, not the response. A stored
                        // phoneInfo gives type 3; otherwise the type is 2 and the stored wxInfo is
                        // used, even if it is null.
                        if (it.phoneInfo != null) {
                            // 3: 手机号登录用户
                            LiveInfoManager.getInstance().phoneUser = phoneUser
                            LiveInfoManager.getInstance().userType = 3
                            liveUser.userType = 3
                        } else {
                            // 2: 微信登录用户
                            LiveInfoManager.getInstance().wxLoginInfo = it.wxInfo
                            LiveInfoManager.getInstance().userType = 2
                            liveUser.userType = 2
                        }
                        // The shared session state is set before onSuccess, so LiveInfoManager
                        // already holds the user when the listener runs.
                        LiveInfoManager.getInstance().liveUser = liveUser
                        viewListener?.onSuccess(liveUser)
                    } else {
                        viewListener?.onError(-1, "")
                    }
                }
            })
        }
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(liveUser: LiveUser, wxInfo: WXLoginInfo?, phoneInfo: PhoneUser?) {
        // Every save restarts the expiry window from the moment of the latest save.
        val autoInfo = AutoLoginInfo(liveUser.userId, System.currentTimeMillis(), wxInfo, phoneInfo)
        LivePrefManager.getInstance().setPreference(KEY_USER_INFO, GSONUtil.toString(autoInfo))
    }

    /**
     * 清除用户信息
     */
    fun clearUserInfo() {
        LivePrefManager.getInstance().setPreference(KEY_USER_INFO, "")
    }


    /**
     * These callbacks are forwarded from tryAutoLogin's HTTP callback.
     */
    interface IViewListener {
        fun onStart()

        fun onFinish()

        fun onError(statusCode: Int, responseString: String)

        fun onSuccess(liveUser: LiveUser)
    }
}
