/*
 * Collects a room number and password, then signs the user in by phone captcha, by WeChat, or
 * automatically when AutoLoginPresenter says saved login data allows it. Each path first stores
 * the typed room in LiveInfoManager through saveRoom. It then hands off to
 * AutoLoginPresenter.tryAutoLogin, whose success callback runs VerifyPolicy.verifyRoom.
 * LiveInfoManager state is saved with the instance state and restored on recreation.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.ui.activity.LiveBaseActivity
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.PhoneUser
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser
import com.zalterix.sdk.live.pull.bean.jsonBean.WXLoginInfo
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.manager.VerifyPolicy
import com.zalterix.sdk.live.pull.manager.WXLoginManager
import com.zalterix.sdk.live.pull.presenter.AutoLoginPresenter

/**
 * 登录：直播间号和密码，手机验证码或微信登录；30 天内登录过的用户自动登录。登录后校验直播间
 */
class LiveLoginActivity : LiveBaseActivity(), WXLoginManager.WXLoginManagerListener {

    /**
     * Shared by automatic, phone and WeChat logins. Loading shows around each attempt, a failure
     * only shows a toast, and a success moves on to room verification.
     */
    private val autoLoginListener = object : AutoLoginPresenter.IViewListener {
        override fun onStart() {
            showLoading()
        }

        override fun onFinish() {
            hideLoading()
        }

        override fun onError(statusCode: Int, responseString: String) {
            LiveToastUtil.showShortToast(this@LiveLoginActivity, R.string.login_failed_live_pull_yxtsdk)
        }

        override fun onSuccess(liveUser: LiveUser) {
            VerifyPolicy(this@LiveLoginActivity).verifyRoom()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring before the fields are filled lets the room inputs show values kept from before
        // recreation.
        if (savedInstanceState != null) {
            LiveInfoManager.getInstance().restore(savedInstanceState)
        }
        setContentView(R.layout.activity_live_login_live_pull_yxtsdk)
        val liveRoom = LiveInfoManager.getInstance().liveRoom
        if (liveRoom != null) {
            findViewById<EditText>(R.id.room_code_view).setText(liveRoom.roomId)
            findViewById<EditText>(R.id.room_pwd_view).setText(liveRoom.playPwd)
        }
        findViewById<TextView>(R.id.captcha_send_view).setOnClickListener { sendCaptcha() }
        findViewById<TextView>(R.id.login_submit_view).setOnClickListener { loginByPhone() }
        findViewById<TextView>(R.id.wechat_login_view).setOnClickListener {
            // The room must be saved now, because the WeChat result arrives later in
            // onGotWXLoginInfo, and login() does not read the fields again.
            saveRoom()
            WXLoginManager.login(this)
        }
        // The cleanUserInfo extra takes priority and wipes saved user data instead of logging in.
        // Auto login runs only on a fresh start, not after recreation, so a restored screen does
        // not start a second attempt.
        if (intent.getBooleanExtra("cleanUserInfo", false)) {
            AutoLoginPresenter.clearUserInfo()
        } else if (savedInstanceState == null && AutoLoginPresenter.canAutoLogin()) {
            saveRoom()
            AutoLoginPresenter.tryAutoLogin(autoLoginListener)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LiveInfoManager.getInstance().save(outState)
    }

    override fun onDestroy() {
        WXLoginManager.clear()
        super.onDestroy()
    }

    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    /**
     * 记录填写的直播间号和密码
     */
    private fun saveRoom() {
        // Reuses the existing LiveRoom when there is one, so its other fields survive; otherwise a
        // new one is created.
        val liveRoom = LiveInfoManager.getInstance().liveRoom ?: LiveRoom()
        liveRoom.roomId = text(R.id.room_code_view)
        liveRoom.playPwd = text(R.id.room_pwd_view)
        LiveInfoManager.getInstance().liveRoom = liveRoom
    }

    private fun sendCaptcha() {
        HttpAPI.getInstance().fetchPhoneCaptcha(text(R.id.phone_view), object : AsyncCallback() {
            // Only failure is handled; a successful send gives no feedback here.
            override fun onFailure(statusCode: Int, responseString: String?) {
                LiveToastUtil.showShortToast(this@LiveLoginActivity, R.string.phone_invalid_tip_live_pull_yxtsdk)
            }
        })
    }

    private fun loginByPhone() {
        saveRoom()
        HttpAPI.getInstance().loginByPhone(text(R.id.phone_view), text(R.id.captcha_view), object : AsyncCallback() {
            override fun onFailure(statusCode: Int, responseString: String?) {
                LiveToastUtil.showShortToast(this@LiveLoginActivity, R.string.login_failed_live_pull_yxtsdk)
            }

            override fun onSuccess(responseString: String?) {
                val phoneUser = GSONUtil.getResponse(responseString, PhoneUser::class.java)
                // An unparsable response ends quietly, with no toast and no login.
                if (phoneUser != null) {
                    login(phoneUser.userId, null, phoneUser)
                }
            }
        })
    }

    /**
     * 记住登录信息，再以用户ID登录
     */
    private fun login(userId: String, wxInfo: WXLoginInfo?, phoneUser: PhoneUser?) {
        val liveUser = LiveUser()
        liveUser.userId = userId
        // User info is saved first, then the same listener drives tryAutoLogin, so manual logins
        // end in the same callbacks as automatic ones.
        AutoLoginPresenter.saveUserInfo(liveUser, wxInfo, phoneUser)
        AutoLoginPresenter.tryAutoLogin(autoLoginListener)
    }

    override fun onGotWXUninstalled() {
        LiveToastUtil.showShortToast(this, R.string.wx_uninstalled_live_pull_yxtsdk)
    }

    override fun onGotWXLoginInfo(success: Boolean, wxLoginInfo: WXLoginInfo?) {
        // A success flag without a user ID counts as a failure.
        if (success && wxLoginInfo != null && wxLoginInfo.userId != null) {
            login(wxLoginInfo.userId, wxLoginInfo, null)
        } else {
            LiveToastUtil.showShortToast(this, R.string.wx_login_errcode_live_pull_yxtsdk)
        }
    }
}
