/*
 * Feeds a live room view through the IRoomListener it is given. Questions and leaving are
 * fire-and-forget HttpAPI calls. The fetch methods parse responses with GSONUtil and push the
 * notice, mute flag, member count and avatars to the listener. Join and leave messages keep a
 * locked member map that fetchMemberInfo reads from another thread.
 */
package com.zalterix.sdk.live.pull.presenter

import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.task.UiThreadHelper
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.lib.utils.LiveStringUtil
import com.zalterix.sdk.live.pull.bean.UserInfo
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveSilentStatus
import com.zalterix.sdk.live.pull.bean.jsonBean.NoticeInfoData
import com.zalterix.sdk.live.pull.bean.jsonBean.UserInfoList
import com.zalterix.sdk.live.pull.http.HttpAPI

/**
 * 直播间房间信息：提问、离开、公告、全体禁言、成员人数和头像
 */
class LiveRoomPresenter(private val roomListener: IRoomListener) {
    // 聊天室中的成员（由加入、离开消息维护）
    private val members: LinkedHashMap<String, UserInfo> = linkedMapOf()

    fun sendQuestion(sessionId: String?, userId: String?, question: String?) {
        // A null callback means the outcome of this request is never reported.
        HttpAPI.getInstance().sendQuestion(sessionId, userId, question, null)
    }

    fun leaveRoom(roomId: String?, attendeeId: String?) {
        HttpAPI.getInstance().leaveLive(roomId, attendeeId, null)
    }

    /**
     * 最新公告
     */
    fun fetchLatestNotice(sessionId: String?) {
        HttpAPI.getInstance().getLiveNewestNotice(sessionId, object : AsyncCallback() {
            override fun onSuccess(responseString: String) {
                val data = GSONUtil.getResponse(responseString, NoticeInfoData::class.java)
                val notices = data?.datas
                if (notices != null && notices.isNotEmpty()) {
                    // Only the first notice is shown; an empty, missing or unparsable list leaves
                    // the current notice untouched.
                    roomListener.setNoticeInfo(notices[0])
                }
            }
        })
    }

    /**
     * 全体禁言状态（speak: 1 为全体可说话）
     */
    fun fetchGlobalSilentStatus(sessionId: String?) {
        HttpAPI.getInstance().getLiveSilentStatus(sessionId, object : AsyncCallback() {
            override fun onSuccess(responseString: String) {
                val status = GSONUtil.getResponse(responseString, LiveSilentStatus::class.java)
                if (status != null) {
                    // The listener gets true for muted: speak 1 gives false, and any other value,
                    // such as 0, gives true.
                    roomListener.setSilentStatus(status.speak != 1)
                }
            }
        })
    }

    /**
     * 成员人数和头像（在定时器线程中调用）
     */
    fun fetchMemberInfo(chatRoomId: String?) {
        // Copies the keys under the same lock that handleJoinOrExitUser takes, so the count and
        // the avatar request use one consistent snapshot while joins keep arriving.
        val userIds = synchronized(members) { ArrayList(members.keys) }
        // The count is posted even when it is zero, so an emptied room shows 0 before the early
        // return skips the request.
        UiThreadHelper.post { roomListener.updateMemberCount(userIds.size) }
        if (userIds.isEmpty()) {
            return
        }
        HttpAPI.getInstance().getLiveUserAvatarList(userIds, object : AsyncCallback() {
            override fun onSuccess(responseString: String) {
                // Null entries and members without an avatar are dropped; an unparsable response
                // returns without touching the listener.
                val avatars = GSONUtil.getResponse(responseString, UserInfoList::class.java)?.datas
                        ?.mapNotNull { it?.avatar } ?: return
                roomListener.updateMemberAvatar(avatars)
            }
        })
    }

    /**
     * 成员加入或离开聊天室
     */
    fun handleJoinOrExitUser(userInfo: UserInfo, hasJoin: Boolean) {
        if (LiveStringUtil.isEmpty(userInfo.userId)) {
            return
        }
        synchronized(members) {
            if (hasJoin) {
                // Keyed by user ID, so a repeated join replaces the stored info rather than
                // counting the member twice.
                members[userInfo.userId] = userInfo
            } else {
                members.remove(userInfo.userId)
            }
        }
    }
}
