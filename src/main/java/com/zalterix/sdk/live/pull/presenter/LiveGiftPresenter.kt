/*
 * Drives the gift board for a live room: it configures the shared GiftBoardManager, loads the gift
 * list over HTTP, sends a gift when the board reports a completed send, and handles phone or
 * WeChat binding requested from the board. The user's point balance lives in three places that are
 * updated together: the LiveInfoManager user, the board's displayed points and the stored
 * LiveRoomDetail. initGiftBoard must run first, because postGift returns early until a room with a
 * session and host id is stored. View work such as loading indicators, dialogs and phone binding
 * goes through IViewListener.
 */
package com.zalterix.sdk.live.pull.presenter

import android.content.Context
import android.support.annotation.StringRes

import com.zalterix.sdk.live.chat.controller.GiftBoardContract
import com.zalterix.sdk.live.chat.controller.GiftBoardManager
import com.zalterix.sdk.live.chat.model.GiftModel
import com.zalterix.sdk.live.chat.util.LiveSendMessageHelper
import com.zalterix.sdk.live.lib.LiveBehaviorConstant
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.lib.task.UiThreadHelper
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.lib.utils.LiveStringUtil
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.lib.utils.LogUploader
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.GiftEntity
import com.zalterix.sdk.live.pull.bean.LiveRoomDetail
import com.zalterix.sdk.live.pull.bean.jsonBean.BindResponse
import com.zalterix.sdk.live.pull.bean.jsonBean.WXLoginInfo
import com.zalterix.sdk.live.pull.http.ApiErrorConstants
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.manager.WXLoginManager

class LiveGiftPresenter(private val context: Context, private val viewListener: IViewListener) {
    /**
     * Set by initGiftBoard; while it is null, postGift sends nothing and updatePoints records
     * nothing.
     */
    private var liveRoomDetail: LiveRoomDetail? = null

    /**
     * Must be called before gifts can be sent: it stores the room, sets the board's options,
     * starts the asynchronous gift list request and only then installs the board listeners.
     */
    fun initGiftBoard(liveRoomDetail: LiveRoomDetail) {
        this.liveRoomDetail = liveRoomDetail
        GiftBoardManager.getInstance().setShowWechat(true)
        GiftBoardManager.getInstance().setShowPhone(true)
        GiftBoardManager.getInstance().setBindData(0, 0)
        fetchGiftList()
        GiftBoardManager.getInstance().setOnStateListener(object : GiftBoardContract.OnStateListener {
            override fun onSendBegin(giftId: String) {

            }

            override fun onSendComplete(giftModel: GiftModel, giftCount: Int) {
                // The send is posted to the UI thread, and a count of zero or less sends nothing.
                UiThreadHelper.post(Runnable {
                    if (giftCount > 0) {
                        postGift(giftModel, giftCount)
                    }
                })
            }
        })
        GiftBoardManager.getInstance().setOnBindClickListener(object : GiftBoardContract.OnBindClickListener {
            override fun onBindClick(bindMode: Int) {
                // 2: phone, 1: WeChat
                if (bindMode == 2) {
                    onPhoneBind()
                } else if (bindMode == 1) {
                    onWechatBind()
                }
            }
        })
    }

    /**
     * A failure is only logged; on success the parsed list goes to the board, but a missing or
     * empty list leaves the board's data as it was.
     */
    private fun fetchGiftList() {
        HttpAPI.getInstance().getGiftList(object : AsyncCallback() {
            override fun onFailure(statusCode: Int, responseString: String) {
                LiveLog.d("test", "getGiftList error")
            }

            override fun onSuccess(responseString: String) {
                val giftEntity = GSONUtil.getResponse(responseString, GiftEntity::class.java)
                if (giftEntity != null && giftEntity.datas != null) {
                    val datas = giftEntity.datas
                    if (datas != null && !datas.isEmpty()) {
                        GiftBoardManager.getInstance().setData(datas)
                    }
                }
            }
        })
    }

    //======================
    // 礼物相关
    //======================


    internal fun postGift(giftModel: GiftModel, giftCount: Int) {
        // Both the session id and the host id must be non-empty, or the gift is dropped with no
        // message; the !! uses below rely on these checks.
        if (LiveStringUtil.isEmpty(liveRoomDetail?.sessionId)) {
            return
        }
        if (LiveStringUtil.isEmpty(liveRoomDetail?.hostId)) {
            return
        }
        // The user object is read once here, so both callbacks below read and change the balance
        // of this same object.
        val liveUser = LiveInfoManager.getInstance().liveUser
        val sessionId = liveRoomDetail!!.sessionId
        val userId = liveUser.userId
        HttpAPI.getInstance().postGift(sessionId, userId, liveRoomDetail!!.hostId,
                giftModel.pid, giftCount, object : AsyncCallback() {
            override fun onFailure(statusCode: Int, responseString: String) {
                // Nothing was deducted, so the board is reset to the unchanged balance.
                LiveToastUtil.showShortToast(context, R.string.gift_send_failure_tip_live_pull_yxtsdk)
                GiftBoardManager.getInstance().updatePoints(liveUser.userPoints)
            }

            override fun onSuccess(responseString: String) {
                // The cost is point times count. For example, a 10-point gift sent 3 times takes
                // 30 from a balance of 100, leaving 70. That value is written to the user, the
                // room detail and the board before the chat message goes out.
                var userPoints = liveUser.userPoints
                userPoints -= giftModel.point * giftCount
                liveUser.userPoints = userPoints
                updatePoints(userPoints)
                GiftBoardManager.getInstance().updatePoints(userPoints)
                //发送信息
                LiveSendMessageHelper.sendGiftMessage(giftModel, giftCount)
            }
        })
    }

    //======================
    //礼物赠送页绑定相关
    //======================
    private fun onPhoneBind() {
        viewListener.bindPhone()
    }

    /**
     * Loading stays visible while the WeChat login runs, and every listener branch hides it. Only
     * an allowed login that returns info stores that info and goes on to the server bind with its
     * union id.
     */
    private fun onWechatBind() {
        viewListener.showLoading()
        WXLoginManager.login(object : WXLoginManager.WXLoginManagerListener {
            override fun onGotWXLoginInfo(isWXLoginAllowed: Boolean, wxLoginInfo: WXLoginInfo?) {
                viewListener.hideLoading()
                //授权
                if (isWXLoginAllowed && wxLoginInfo != null) {
                    LiveInfoManager.getInstance().wxLoginInfo = wxLoginInfo
                    bindWechat(wxLoginInfo.unionId)
                } else {
                    LiveToastUtil.showLongToast(context, R.string.wx_login_errcode_live_pull_yxtsdk)
                }
            }

            override fun onGotWXUninstalled() {
                viewListener.hideLoading()
                LiveToastUtil.showLongToast(context, R.string.wx_uninstalled_live_pull_yxtsdk)
            }
        })
    }

    /**
     * For this request, loading is shown and hidden by its start and finish callbacks, separately
     * from the login step.
     */
    private fun bindWechat(unionId: String) {
        val liveUser = LiveInfoManager.getInstance().liveUser
        HttpAPI.getInstance().postBindWechat(liveUser.userId, unionId, object : AsyncCallback() {
            override fun onStart() {
                viewListener.showLoading()
            }

            override fun onFinish() {
                viewListener.hideLoading()
            }

            override fun onFailure(statusCode: Int, responseString: String) {
                // Only the one error key for an already bound account gets its own dialog text;
                // any other failure gets the generic bind error text.
                val errorKey = ApiErrorConstants.getErrorKey(responseString)
                if (LiveStringUtil.equals(errorKey, "apis.zhibo.binding.weixin.exist")) {
                    viewListener.showConfirmDialog(R.string.bind_wechat_exist_tip_live_pull_yxtsdk)
                } else {
                    viewListener.showConfirmDialog(R.string.bind_wechat_error_tip_live_pull_yxtsdk)
                }
            }

            override fun onSuccess(responseString: String) {
                LiveToastUtil.showShortToast(context, R.string.bind_wechat_success_tip_live_pull_yxtsdk)
                val response = GSONUtil.getResponse(responseString, BindResponse::class.java)
                // The reward comes from the response; if the body does not parse, the board's
                // givenPoint is used instead.
                val largessPoint: Int
                if (response != null) {
                    largessPoint = response.largessPoint
                } else {
                    largessPoint = GiftBoardManager.getInstance().givenPoint
                }
                bindSuccess(largessPoint)
                LogUploader.logInfoUp(LiveBehaviorConstant.WECHAT_BIND)
            }
        })
    }


    /**
     * Adds a positive reward to the balance, e.g. 70 plus 20 gives 90 on the user, the board and
     * the room detail. A zero or negative reward changes nothing, but the bind view is hidden in
     * every case.
     */
    fun bindSuccess(point: Int) {
        if (point > 0) {
            val liveUser = LiveInfoManager.getInstance().liveUser
            var userPoints = liveUser.userPoints
            userPoints += point
            liveUser.userPoints = userPoints
            GiftBoardManager.getInstance().updatePoints(userPoints)
            updatePoints(userPoints)
        }
        GiftBoardManager.getInstance().hideBindView()
    }

    /**
     * Keeps the room detail's userPoint in step with the user's balance; it does nothing before
     * initGiftBoard has stored a room.
     */
    private fun updatePoints(points: Int) {
        if (liveRoomDetail != null) {
            liveRoomDetail!!.userPoint = points
        }
    }

    /**
     * Implemented by the hosting view; bindPhone hands phone binding over to it entirely, while
     * the loading and dialog methods serve the WeChat flow.
     */
    interface IViewListener {
        fun showLoading()
        fun hideLoading()
        fun showConfirmDialog(@StringRes resId: Int)
        fun bindPhone()
    }

}
