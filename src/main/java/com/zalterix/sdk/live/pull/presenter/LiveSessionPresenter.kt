/*
 * Takes a viewer into a live room through a queue and then tracks the room's live status.
 * joinByQueue sends the queue request, and afterQueueJoin acts on the result. It either retries
 * after the reported wait, hands a streaming room to the view, or falls through to getLiveStatus.
 * getLiveStatus either re-enters the queue (begin mode) or maps the status onto view callbacks.
 * When a check cannot go through, a 5-second fixed-rate Timer repeats it on the UI thread. Pushed
 * LiveRoomStatusInfo values, stored by updateRoomStatusInfo, are converted to stream status codes
 * and fed into the same status handling. onDestroy stops the timer and blocks new polling and
 * queue retries.
 */
package com.zalterix.sdk.live.pull.presenter

import android.content.Context
import android.support.annotation.StringRes
import android.text.TextUtils
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.task.UiThreadHelper
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.lib.utils.LiveStringUtil
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.LiveRoomDetail
import com.zalterix.sdk.live.pull.bean.chatMessage.LiveRoomStatusInfo
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveJoinInfo
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveStatus
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser
import com.zalterix.sdk.live.pull.http.ApiErrorConstants
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import java.util.Timer
import java.util.TimerTask

/**
 * desc:视频播放用户交互逻辑
 */
class LiveSessionPresenter(private val context: Context, private val viewListener: IViewListener) {
    /**
     * Room and user are read once from LiveInfoManager at construction, and every request below
     * uses them.
     */
    private val liveRoom: LiveRoom
    private val liveUser: LiveUser
    /**
     * Set from each successful queue response; null sends afterQueueJoin into a 1000 ms retry.
     */
    private var liveJoinInfo: LiveJoinInfo? = null
    private var liveRoomDetail: LiveRoomDetail? = null
    /**
     * Non-null only while polling; since startRefreshStatusTimer requires null, at most one timer
     * runs at a time.
     */
    private var refreshStatusTimer: Timer? = null
    /**
     * Last pushed status, kept in notification codes, which convertToLiveRoomStatus maps to the
     * codes verifyLiveStatus understands.
     */
    private var currentLiveRoomStatusInfo: LiveRoomStatusInfo? = null
    /**
     * Read only by joinAfterQueue's delayed call and by startRefreshStatusTimer; HTTP callbacks
     * and the other delayed posts do not check it.
     */
    private var isDestroyed = false

    // constructor
    init {
        liveRoom = LiveInfoManager.getInstance().getLiveRoom()
        liveUser = LiveInfoManager.getInstance().getLiveUser()
    }

    /**
     * 获取排队信息
     */
    fun joinByQueue(isBeginStatus: Boolean) {
        // isBeginStatus is carried through every retry, so the status check after a "not started"
        // error uses the begin-mode handling.
        HttpAPI.getInstance().joinLiveByQueue(liveRoom, liveUser, object : AsyncCallback() {
            override fun onFailure(statusCode: Int, responseString: String) {
                processJoinQueueFailure(statusCode, responseString, isBeginStatus)
            }

            override fun onSuccess(responseString: String) {
                liveJoinInfo = GSONUtil.getResponse(responseString, LiveJoinInfo::class.java)
                afterQueueJoin(isBeginStatus)
            }
        })
    }

    /**
     * 直播流初始化结果，
     *
     * @param statusCode     状态码
     * @param responseString 错误信息
     */
    private fun processJoinQueueFailure(statusCode: Int, responseString: String, isBeginStatus: Boolean) {
        // Status code -1000 gets its own dialog string without parsing the body for an error key.
        if (statusCode == -1000) {
            viewListener.showErrorDialog(R.string.live_pull_no_net_live_player_yxtsdk)
        } else {
            // The error key comes from the response body; an empty key or one not listed below
            // ends in the generic error dialog.
            val errorKey = ApiErrorConstants.getErrorKey(responseString)
            if (TextUtils.isEmpty(errorKey)) {
                viewListener.showErrorDialog()
            } else {
                when (errorKey) {
                    "global.invalid.pwd" -> {
                        LiveToastUtil.showShortToast(context, R.string.login_pwd_invalid_live_pull_yxtsdk)
                        afterPlayPwdError()
                    }
                    "apis.zhibo.room.validation.notStarted" -> getLiveStatus(isBeginStatus)
                    "apis.auth.client.status.invalid" -> viewListener.showSingleQuitDialog(R.string.room_status_invalid_live_pull_yxtsdk)
                    "apis.zhibo.room.validation.notExisted" -> viewListener.showTwoButtonQuitDialog(R.string.login_room_invalid_live_pull_yxtsdk)
                    "apis.zhibo.validation.trialorg.exceedlimituser" -> viewListener.showTwoButtonQuitDialog(R.string.login_user_limit_live_pull_yxtsdk)
                    "apis.zhibo.orgadmin.validation.service.expired" -> viewListener.showTwoButtonQuitDialog(R.string.room_service_invalid_live_pull_yxtsdk)
                    else -> viewListener.showErrorDialog()
                }

            }
        }
    }

    private fun afterPlayPwdError() {
        // Fetches room info after a password error. On success the view is sent to login with the
        // returned sessionId and this roomId; on failure the key picks a quit dialog.
        HttpAPI.getInstance().getLiveLessInfo(liveRoom.roomId, object : AsyncCallback() {
            override fun onFailure(statusCode: Int, responseString: String) {
                val errorKey = ApiErrorConstants.getErrorKey(responseString)
                if (LiveStringUtil.isEmpty(errorKey)) {
                    viewListener.showErrorDialog()
                } else {
                    when (errorKey) {
                        "global.invalid.pwd" -> viewListener.showTwoButtonQuitDialog(R.string.login_pwd_invalid_live_pull_yxtsdk)
                        "apis.zhibo.room.validation.notExisted" -> viewListener.showTwoButtonQuitDialog(R.string.login_room_invalid_live_pull_yxtsdk)
                        "apis.zhibo.orgadmin.validation.service.expired" -> viewListener.showTwoButtonQuitDialog(R.string.room_service_invalid_live_pull_yxtsdk)
                        else -> viewListener.showErrorDialog()
                    }
                }
            }

            override fun onSuccess(responseString: String) {
                val liveRoomDetail: LiveRoomDetail? = GSONUtil.getResponse(responseString, LiveRoomDetail::class.java)
                // If parsing yields null, nothing is shown and no retry happens.
                if (liveRoomDetail != null) {
                    viewListener.gotoLogin(liveRoomDetail.sessionId, liveRoom.roomId)
                }
            }
        })
    }

    /**
     * 初始化后获取排队信息，如果已经在房间则直接进入，否者一定时间后轮询排队。
     */
    fun afterQueueJoin(isBeginStatus: Boolean) {
        // Only queueStatus 1 means admitted. For example, queueStatus 0 with queue.waitTime 3000
        // retries in 3000 ms, and a missing queue retries in 1000 ms. Once admitted, streamStatus
        // 2 hands the room to the view; any other stream state checks live status.
        if (liveJoinInfo == null) {
            joinAfterQueue(1000, isBeginStatus)
        } else if (liveJoinInfo!!.queueStatus != 1) {
            joinAfterQueue(if (liveJoinInfo?.queue != null) liveJoinInfo!!.queue!!.waitTime else 1000, isBeginStatus)
        } else if (liveJoinInfo!!.room != null && liveJoinInfo!!.room!!.streamStatus == 2) {
            liveRoomDetail = liveJoinInfo!!.room
            viewListener.onSessionReady(liveJoinInfo!!)
        } else {
            getLiveStatus(isBeginStatus)
        }
    }

    private fun joinAfterQueue(queueTime: Long, isBeginStatus: Boolean) {
        // Retries run on the UI thread after the delay, and are dropped if onDestroy ran while
        // waiting.
        UiThreadHelper.postDelayed({
            if (!isDestroyed) {
                joinByQueue(isBeginStatus)
            }
        }, queueTime)
    }

    /**
     * run() executes on the Timer's own thread, so it posts to the UI thread and getLiveStatus
     * always starts there.
     */
    inner class RefreshLiveStatusTimerTask(val isBeginStatus: Boolean) : TimerTask() {
        override fun run() {
            UiThreadHelper.post {
                getLiveStatus(isBeginStatus)
            }
        }
    }

    /**
     * 获取直播状态
     *
     * @param isBeginStatus
     */
    fun getLiveStatus(isBeginStatus: Boolean) {
        HttpAPI.getInstance().getLiveStatus(liveRoom.roomId, object : AsyncCallback() {
            override fun onFailure(statusCode: Int, responseString: String) {
                // The base handler runs first, then the status code decides between polling and
                // key handling.
                super.onFailure(statusCode, responseString)
                if (statusCode == -1000) {
                    // Network failure always restarts polling in begin mode, whatever
                    // isBeginStatus this call had.
                    startRefreshStatusTimer(true)
                } else {
                    processStatusError(responseString)
                }
            }

            override fun onSuccess(responseString: String) {
                val status: LiveStatus? = GSONUtil.getResponse(responseString, LiveStatus::class.java)
                // A null parse result ends the chain: no view callback and no new poll.
                if (status != null) {
                    if (isBeginStatus) {
                        verifyBeginStatus(status.status)
                    } else {
                        verifyLiveStatus(status.status)
                    }
                }
            }
        })
    }

    /**
     * Only these three keys act; an empty or unlisted key does nothing and leaves any running
     * timer as it is.
     */
    private fun processStatusError(responseString: String) {
        val errorKey = ApiErrorConstants.getErrorKey(responseString)
        if (!TextUtils.isEmpty(errorKey)) {
            when (errorKey) {
                "global.invalid.pwd" -> {
                    LiveToastUtil.showLongToast(context, R.string.login_pwd_invalid_live_pull_yxtsdk)
                    afterPlayPwdError()
                }
                "apis.zhibo.room.validation.notExisted" -> {
                    LiveToastUtil.showLongToast(context, R.string.login_room_invalid_live_pull_yxtsdk)
                    // Empty session and room ids are passed, unlike afterPlayPwdError, which
                    // passes the real ones.
                    viewListener.gotoLogin("", "")
                }
                "apis.zhibo.orgadmin.validation.service.expired" -> {
                    LiveToastUtil.showLongToast(context, R.string.room_service_invalid_live_pull_yxtsdk)
                    viewListener.gotoLogin("", "")
                }
            }
        }
    }

    /**
     * 预约进入校验
     *
     * @param liveStatus
     */
    private fun verifyBeginStatus(liveStatus: Int) {
        // Status 2 ends polling and re-queues; any other value keeps polling (the start call is a
        // no-op if a timer already runs).
        if (liveStatus == 2) {
            stopRefreshStatusTimer()
            joinByQueue(true)
        } else {
            startRefreshStatusTimer(true)
        }
    }

    private fun verifyLiveStatus(liveStatus: Int) {
        // Only 2 (living) and 0 (completed) stop polling; 1 and 3 both report paused and leave the
        // timer running; other values do nothing.
        when (liveStatus) {
            2 -> {
                stopRefreshStatusTimer()
                viewListener.onSessionLiving()
            }
            3 -> {
                viewListener.onSessionPaused()
            }
            0 -> {
                stopRefreshStatusTimer()
                viewListener.onSessionCompleted()
            }
            1 -> {
                viewListener.onSessionPaused()
            }
        }
    }

    private fun startRefreshStatusTimer(isBeginStatus: Boolean) {
        // The null check prevents a second timer, and the destroyed check keeps a late callback
        // from restarting polling.
        if (refreshStatusTimer == null && !isDestroyed) {
            refreshStatusTimer = Timer()
            val timerTask = RefreshLiveStatusTimerTask(isBeginStatus)
            // Delay 0 runs the first check at once, then one every 5000 ms at a fixed rate until
            // cancelled.
            refreshStatusTimer?.scheduleAtFixedRate(timerTask, 0, 5000)
        }
    }

    /**
     * Public entry for the view to end polling without destroying the presenter.
     */
    fun stopRefreshTimer() {
        stopRefreshStatusTimer()
    }

    private fun stopRefreshStatusTimer() {
        if (refreshStatusTimer != null) {
            // cancel() ends the Timer for good, so the field is cleared and a later start creates
            // a new one.
            refreshStatusTimer?.cancel()
            refreshStatusTimer = null
        }
    }

    /**
     * Storing null makes the refresh methods fall back to server polling in non-begin mode.
     */
    fun updateRoomStatusInfo(info: LiveRoomStatusInfo?) {
        currentLiveRoomStatusInfo = info
    }

    fun refreshLiveStatusNow() {
        if (currentLiveRoomStatusInfo == null) {
            startRefreshStatusTimer(false)
        } else {
            updateJoinInfoFromLiveRoomStatus()
            // Uses the pushed status directly instead of asking the server; the room fields are
            // patched first.
            verifyLiveStatus(convertToLiveRoomStatus(currentLiveRoomStatusInfo!!.status))
        }
    }

    fun refreshLiveStatusDelay() {
        if (currentLiveRoomStatusInfo == null) {
            startRefreshStatusTimer(false)
        } else {
            updateJoinInfoFromLiveRoomStatus()
            // The status is read again after 3000 ms because it may have been replaced or cleared
            // meanwhile; if it was cleared, polling starts.
            UiThreadHelper.postDelayed({
                if (currentLiveRoomStatusInfo != null) {
                    verifyLiveStatus(convertToLiveRoomStatus(currentLiveRoomStatusInfo!!.status))
                } else {
                    startRefreshStatusTimer(false)
                }
            }, 3_000)
        }
    }

    /**
     * Works on raw notification codes. Code 1 (which maps to living) patches the room and calls
     * replay after 8000 ms, but only if a room exists. Code 3 (which maps to completed) ends the
     * session only when the player is not already playing. Other codes are ignored.
     */
    fun updateLiveStatusByEvent() {
        if (currentLiveRoomStatusInfo != null) {
            when (currentLiveRoomStatusInfo!!.status) {
                1 -> {
                    if (liveJoinInfo != null && liveJoinInfo!!.room != null) {
                        updateJoinInfoFromLiveRoomStatus()
                        UiThreadHelper.postDelayed({ viewListener.replay() }, 8_000)
                    }
                }
                3 -> {
                    if (!viewListener.isPlayerPlaying()) {
                        stopRefreshStatusTimer()
                        viewListener.onSessionCompleted()
                    }
                }
            }
        }
    }

    /**
     * Changes the room object inside liveJoinInfo in place; afterQueueJoin stored that same
     * reference in liveRoomDetail and passed liveJoinInfo to onSessionReady, so every holder sees
     * the new values.
     */
    private fun updateJoinInfoFromLiveRoomStatus() {
        if (currentLiveRoomStatusInfo != null && liveJoinInfo != null && liveJoinInfo!!.room != null) {
            val room = liveJoinInfo!!.room
            val info = currentLiveRoomStatusInfo
            if (info != null) {
                room.hostId = info.hostId
                room.sessionId = info.sessionId
                room.landscape = info.landscape
                // The stored streamStatus uses converted codes, so it matches what afterQueueJoin
                // compares against (2 = streaming).
                room.streamStatus = convertToLiveRoomStatus(info.status)
            }
        }
    }

    /**
     * Maps notification codes to stream codes: 1→2 (living), 2→3 (paused), 3→0 (completed). Any
     * other value, for example 0 or 5, falls back to 1, which verifyLiveStatus also treats as
     * paused.
     */
    private fun convertToLiveRoomStatus(notificationLiveRoomStatus: Int): Int {
        var liveRoomStatus = 1
        if (notificationLiveRoomStatus == 1) {
            liveRoomStatus = 2
        } else if (notificationLiveRoomStatus == 2) {
            liveRoomStatus = 3
        } else if (notificationLiveRoomStatus == 3) {
            liveRoomStatus = 0
        }
        return liveRoomStatus
    }

    /**
     * Implemented by the view. Dialogs take string resource ids, and gotoLogin may receive empty
     * strings from processStatusError.
     */
    interface IViewListener {
        fun replay()
        fun isPlayerPlaying(): Boolean
        fun onSessionCompleted()
        fun onSessionPaused()
        fun onSessionLiving()
        fun onSessionReady(info: LiveJoinInfo)
        fun showTwoButtonQuitDialog(@StringRes resId: Int)
        fun showSingleQuitDialog(@StringRes resId: Int)
        fun showErrorDialog()
        fun gotoLogin(sessionId: String?, roomId: String?)
        fun showErrorDialog(@StringRes resId: Int)
    }

    /**
     * Setting the flag first means a queue retry still waiting to fire will not run, and the timer
     * is then cancelled.
     */
    fun onDestroy() {
        isDestroyed = true
        stopRefreshStatusTimer()
    }
}
