/*
 * Asks for an account and password before entering the live room. The presenter gets the launch
 * intent in onInit, which carries the JSON open parameter from the waiting page. Tapping either
 * row opens an edit listener that holds this activity. Submit passes both current texts to the
 * presenter, which calls back with showCheckFailed, a route or a toast. The submit button stays
 * disabled until checkSubmitValidation finds both fields valid.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout
import com.zalterix.sdk.live.lib.ui.activity.LiveBaseActivity
import com.zalterix.sdk.live.lib.utils.CommonUtil
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.presenter.UserInfoCheckPresenter

/**
 * 账号校验：填写账号和密码，校验通过后进入直播间
 */
class UserInfoCheckActivity : LiveBaseActivity(), UserInfoCheckPresenter.IViewListener {

    /**
     * Built when the activity object is constructed, with the activity as its view listener.
     */
    private val presenter = UserInfoCheckPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There is no intent branch here: on first launch the manager keeps what the earlier
        // screen loaded, and only a recreated activity reloads it from saved state.
        if (savedInstanceState != null) {
            LiveInfoManager.getInstance().restore(savedInstanceState)
        }
        setContentView(R.layout.activity_user_info_check_live_pull_yxtsdk)
        presenter.onInit(intent)
        findViewById<ProfileItemLayout>(R.id.username_layout).setHeaderText(getString(R.string.user_check_name_live_pull_yxtsdk))
        findViewById<ProfileItemLayout>(R.id.passwd_layout).setHeaderText(getString(R.string.user_check_pwd_live_pull_yxtsdk))
        findViewById<ProfileItemLayout>(R.id.username_layout).setOnClickListener(UserInfoCheckEditNameListener(this))
        findViewById<ProfileItemLayout>(R.id.passwd_layout).setOnClickListener(UserInfoCheckEditPasswordListener(this))
        // Both texts are read when the button is tapped, so later edits are always included.
        findViewById<TextView>(R.id.check_submit_view).setOnClickListener {
            presenter.userInfoCheck(findViewById<ProfileItemLayout>(R.id.username_layout).contentText,
                    findViewById<ProfileItemLayout>(R.id.passwd_layout).contentText)
        }
        // Sets the starting enabled state from whatever the rows hold after setup.
        checkSubmitValidation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LiveInfoManager.getInstance().save(outState)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * 账号和密码都填写后才能提交
     */
    fun checkSubmitValidation() {
        // Both rows must pass CommonUtil.isValid; one failing row disables submit. The method is
        // public, so it can be run again after a row changes.
        findViewById<TextView>(R.id.check_submit_view).isEnabled =
                CommonUtil.isValid(findViewById<ProfileItemLayout>(R.id.username_layout).contentText)
                        && CommonUtil.isValid(findViewById<ProfileItemLayout>(R.id.passwd_layout).contentText)
    }

    override fun showCheckFailed() {
        // Nothing in this class hides the failure layout again once it is shown.
        findViewById<RelativeLayout>(R.id.check_fail_layout).visibility = View.VISIBLE
    }

    override fun routeToLivePull() {
        startActivity(Intent(this, LivePullActivity::class.java))
        finish()
    }

    override fun routeToUserInfoPreCollect() {
        startActivity(Intent(this, UserInfoCollectActivity::class.java))
        finish()
    }

    override fun showShortToast(resID: Int) {
        LiveToastUtil.showShortToast(this, resID)
    }
}
