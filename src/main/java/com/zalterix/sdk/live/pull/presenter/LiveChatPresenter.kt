/*
 * Drives the viewer side of a live room's chat. initRongToken sets the HTTP header and the current
 * viewer identity. connectChat stores the room parameters and connects, and a successful
 * connection joins the chat room, sends a join message and asks the view to refresh. Connection
 * and join failures are only logged, together with the stored chatInfo and a JSON dump of the user
 * and room. Separately, initAnchorView fetches the anchor's name and avatar, and the heartbeat
 * timer reports the current attendee id for the room at a fixed rate until it is stopped.
 */
package com.zalterix.sdk.live.pull.presenter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.zalterix.sdk.live.chat.LiveKit
import com.zalterix.sdk.live.chat.chatMessage.UserIdentity
import com.zalterix.sdk.live.chat.util.LiveSendMessageHelper
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.lib.task.UiThreadHelper
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.lib.utils.LiveStringUtil
import com.zalterix.sdk.live.pull.bean.jsonBean.UserInfoList
import com.zalterix.sdk.live.pull.entity.ChatInfo
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.manager.LiveRCConnectManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.UserInfo
import java.util.Timer
import java.util.TimerTask

/**
 * 直播聊天的Presenter
 */
class LiveChatPresenter(private val context: Context, private val viewListener: IViewListener) {
    /**
     * Null until the first start that schedules, and set back to null by stopHeartBeatTimer so a
     * fresh Timer can be made, because a cancelled java.util.Timer cannot schedule tasks again.
     */
    private var chatHeartBeatTimer: Timer? = null                   //心跳计时器
    /**
     * Each heartbeat reads this when it runs, so changing it affects later beats without
     * rescheduling the timer.
     */
    internal var currentAttendeeId = ""                     //信令标识
    /**
     * Holds empty values until connectChat replaces it; the connection and join callbacks read
     * this field at the time they fire.
     */
    private var chatInfo: ChatInfo = ChatInfo("", "", "")          //连接融云需要的参数


    interface IViewListener {
        fun updateAnchor(hostName: String?, hostAvatar: String?)

        fun refreshChatRoom()
    }

    /**
     * 初始化融云：设置token和用户信息.
     */
    fun initRongToken(zhiboToken: String, userLevel: Int) {
        HttpAPI.getInstance().setHttpHeader("zhiboToken", zhiboToken)
        val liveUser = LiveInfoManager.getInstance().liveUser
        // An empty or null avatar string gives a null Uri instead of parsing an empty one.
        val avatar = if (!TextUtils.isEmpty(liveUser.userAvatar)) Uri.parse(liveUser.userAvatar) else null
        val userInfo = UserInfo(liveUser.userId, liveUser.userName, avatar)
        LiveKit.setCurrentUser(userInfo)
        LiveKit.setUserLevel(userLevel)
        LiveKit.setUserIdentity(UserIdentity.VIEWER)
    }

    /**
     * 融云连接
     */
    fun connectChat(rcToken: String, chatInfo: ChatInfo) {
        // Must be stored before connecting, because joinChatRoom and the error logs in the
        // callbacks read this field.
        this.chatInfo = chatInfo
        connectRongCloud(rcToken)
    }

    private fun connectRongCloud(rcToken: String) {
        LiveRCConnectManager.connect(rcToken, object : RongIMClient.ConnectCallback() {
            override fun onTokenIncorrect() {
                val baseMap = getDumpBaseMap()
                baseMap["sessionId"] = chatInfo.sessionId
                LiveLog.e("test", "connectRongCloud onTokenIncorrect: " + baseMap)
            }

            override fun onSuccess(userId: String) {
                joinChatRoom()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                val baseMap = getDumpBaseMap()
                baseMap["sessionId"] = chatInfo.sessionId
                baseMap["errorCode"] = errorCode.toString()
                LiveLog.e("test", "connectRongCloud onError: " + baseMap.toString())
            }
        })
    }

    /**
     * 加入聊天室
     */
    private fun joinChatRoom() {
        // On success the join message is sent before the view is refreshed; on error the join is
        // only logged and not retried.
        LiveKit.joinChatRoom(chatInfo.chatRoomId, -1, object : RongIMClient.OperationCallback() {
            override fun onSuccess() {
                LiveSendMessageHelper.sendJoinRoomMessage()
                viewListener.refreshChatRoom()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                LiveLog.e("message", "joinChatRoom onError, "
                        + "sessionId = " + chatInfo.sessionId
                        + ", errorCode = " + errorCode
                )
            }
        })
    }

    /**
     * Builds a new map on each call, so callers can add keys such as sessionId or errorCode
     * without affecting other logs.
     */
    private fun getDumpBaseMap(): HashMap<String, String> {
        val baseMap = HashMap<String, String>()
        baseMap["user"] = GSONUtil.toString(LiveInfoManager.getInstance().liveUser)
        baseMap["room"] = GSONUtil.toString(LiveInfoManager.getInstance().liveRoom)
        return baseMap
    }

    /**
     * 更新主播信息(名称和头像)
     */
    fun initAnchorView(anchorId: String?) {
        // A null id sends no request; the result reaches the view only through updateAnchor.
        if (anchorId != null) {
            val userIdList = ArrayList<String>()
            userIdList.add(anchorId)
            HttpAPI.getInstance().getLiveUserAvatarList(userIdList, object : AsyncCallback() {
                override fun onSuccess(responseString: String) {
                    val userInfoList = GSONUtil.getResponse(responseString, UserInfoList::class.java)
                    if (userInfoList != null) {
                        val userInfos = userInfoList.datas
                        if (userInfos != null && !userInfos.isEmpty()) {
                            // Only the first non-null entry is used even if the list holds
                            // several; an empty or unparsable response, or onFailure, leaves the
                            // view unchanged.
                            for (userInfo in userInfos) {
                                if (userInfo != null) {
                                    viewListener.updateAnchor(userInfo.userName, userInfo.avatar)
                                    break
                                }
                            }
                        }
                    }
                }

                override fun onFailure(statusCode: Int, responseString: String) {

                }
            })
        }
    }

    inner class HeartBeatTimerTask : TimerTask() {
        override fun run() {
            // run executes on the Timer's own thread, so the request is handed to
            // UiThreadHelper.post instead of being sent directly here.
            UiThreadHelper.post {
                HttpAPI.getInstance().sendHeartBeat(LiveInfoManager.getInstance().liveRoom.roomId,
                        currentAttendeeId, null)
            }
        }
    }

    fun startHeartBeatTimer(newAttendeeId: String) {
        // Only a changed id does anything: passing the current id, including the initial empty
        // string, neither updates nor schedules. A later change while the timer runs only updates
        // the id, since the Timer is created once.
        if (!LiveStringUtil.equals(newAttendeeId, currentAttendeeId)) {
            currentAttendeeId = newAttendeeId
            if (chatHeartBeatTimer == null) {
                chatHeartBeatTimer = Timer()
                // Delay and period are both 3 * 60 * 1000 = 180000 ms, so the first beat goes out
                // three minutes after start and then every three minutes.
                chatHeartBeatTimer?.scheduleAtFixedRate(HeartBeatTimerTask(), 3 * 60 * 1000L, 3 * 60 * 1000L)
            }
        }
    }

    fun stopHeartBeatTimer() {
        if (null != chatHeartBeatTimer) {
            chatHeartBeatTimer!!.cancel()
            chatHeartBeatTimer = null
        }
    }
}
