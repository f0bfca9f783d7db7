/*
 * Shows the live room's training commands: a sign-in command goes to the sign view and every other
 * type goes to the link view. Showing either view first hides the other and plays a sound, so at
 * most one of them is visible. Clicking a view's button hides it first. A sign-in click then posts
 * the sign-in and toasts the result, while a link click hands the command to showLinkMode; either
 * way the click is logged by command type. init must be called first because both views are
 * lateinit.
 */
package com.zalterix.sdk.live.pull.presenter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.zalterix.sdk.live.lib.LiveBehaviorConstant
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.lib.utils.LogUploader
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandBean
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandEnum
import com.zalterix.sdk.live.pull.business.command.model.OnButtonClickListener
import com.zalterix.sdk.live.pull.business.command.ui.LiveCommandLinkView
import com.zalterix.sdk.live.pull.business.command.ui.LiveCommandSignView
import com.zalterix.sdk.live.pull.business.command.util.buildEntity
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager

/**
 * 直播发起的培训命令，包括签到和链接模式；处理接收的签到或链接模式命令消息
 */
class LiveCommandPresenter(private val context: Context, private val viewListener: IViewListener) {
    private lateinit var signView: LiveCommandSignView
    private lateinit var linkView: LiveCommandLinkView

    interface IViewListener {
        fun playSound()

        fun makeViewUp(view: View)

        fun showLinkMode(bean: LiveCommandBean)
    }

    fun init(signView: LiveCommandSignView, linkView: LiveCommandLinkView) {
        this.signView = signView
        this.linkView = linkView
    }

    /**
     * Any type not equal to COMMAND_SIGN, including investigation, test, register, learn and
     * other, takes the link path.
     */
    fun showView(bean: LiveCommandBean) {
        if (bean.type == LiveCommandEnum.COMMAND_SIGN.type) {
            showSignView(bean)
        } else {
            showLinkView(bean)
        }
    }

    /**
     * Only the sign view is passed to makeViewUp; the link view is shown without it.
     */
    private fun showSignView(bean: LiveCommandBean) {
        hideLinkView()
        viewListener.playSound()
        viewListener.makeViewUp(signView)
        signView.show(buildEntity(bean), object : OnButtonClickListener() {
            override fun onButtonClick() {
                hideSignView()
                onSignClick(bean)
                uploadActionLog(bean.type)
            }
        })
    }

    private fun showLinkView(bean: LiveCommandBean) {
        // A link command with a null or empty link is logged and dropped before anything is
        // hidden, so a sign view that is already showing stays open.
        if (TextUtils.isEmpty(bean.link)) {
            LiveLog.e("test", "command invalid: bean = $bean")
            return
        }

        hideSignView()
        viewListener.playSound()
        linkView.show(buildEntity(bean), object : OnButtonClickListener() {
            // Example: for a bean whose type equals COMMAND_TEST.type and that has a link, a click
            // hides the link view, calls showLinkMode(bean) and logs EXAM_DIALOG_CLICK.
            override fun onButtonClick() {
                hideLinkView()
                viewListener.showLinkMode(bean)
                uploadActionLog(bean.type)
            }
        })
    }

    /**
     * Guarded by isShowing, so hiding a view that is not open does nothing; showSignView and
     * showLinkView rely on this when they hide the other view.
     */
    fun hideSignView() {
        if (signView.isShowing()) {
            signView.hide()
        }
    }

    fun hideLinkView() {
        if (linkView.isShowing()) {
            linkView.hide()
        }
    }

    fun hideCommandView() {
        hideSignView()
        hideLinkView()
    }

    /**
     * 签到点击
     */
    private fun onSignClick(bean: LiveCommandBean) {
        postSign(bean.notifyId)
        LogUploader.logInfoUp(LiveBehaviorConstant.SIGN_CLICK)
    }

    /**
     * Sends notifyId with the current user's id and name. The toast for success or failure uses
     * the context given to the constructor.
     */
    private fun postSign(notifyId: String?) {
        val liveUser = LiveInfoManager.getInstance().liveUser
        HttpAPI.getInstance().postSign(notifyId, liveUser.userId, liveUser.userName, object : AsyncCallback() {
            override fun onSuccess(responseString: String) {
                LiveToastUtil.showShortToast(context, R.string.sign_success_live_pull_yxtsdk)
            }

            override fun onFailure(statusCode: Int, responseString: String) {
                LiveToastUtil.showShortToast(context, R.string.sign_failed_live_pull_yxtsdk)
            }
        })
    }

    /**
     * Maps each known command type to its click event; a type that matches none of these logs
     * nothing.
     */
    fun uploadActionLog(type: Int) {
        if (type == LiveCommandEnum.COMMAND_SIGN.type) {
            LogUploader.logInfoUp(LiveBehaviorConstant.SIGN_CLICK)
        } else if (type == LiveCommandEnum.COMMAND_INVESTIGATION.type) {
            LogUploader.logInfoUp(LiveBehaviorConstant.INVESTIGATION_DIALOG_CLICK)
        } else if (type == LiveCommandEnum.COMMAND_TEST.type) {
            LogUploader.logInfoUp(LiveBehaviorConstant.EXAM_DIALOG_CLICK)
        } else if (type == LiveCommandEnum.COMMAND_REGISTER.type) {
            LogUploader.logInfoUp(LiveBehaviorConstant.REGISTER_DIALOG_CLICK)
        } else if (type == LiveCommandEnum.COMMAND_LEARN.type) {
            LogUploader.logInfoUp(LiveBehaviorConstant.LEARN_DIALOG_CLICK)
        } else if (type == LiveCommandEnum.COMMAND_OTHER.type) {
            LogUploader.logInfoUp(LiveBehaviorConstant.OTHER_DIALOG_CLICK)
        }
    }
}
