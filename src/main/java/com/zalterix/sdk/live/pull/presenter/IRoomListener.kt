/*
 * Callback contract for pushing room state to a view: member count, avatar strings, silent status
 * and an optional notice.
 */
package com.zalterix.sdk.live.pull.presenter

import com.zalterix.sdk.live.chat.model.NoticeInfo

interface IRoomListener {
    /**
     * 更新房间人数
     */
    fun updateMemberCount(memberCount: Int)

    /**
     * 更新用户头像
     */
    fun updateMemberAvatar(avatarList: List<String>)

    /**
     * 设置禁言状态
     */
    fun setSilentStatus(isSilent: Boolean)

    /**
     * 设置公告信息
     */
    fun setNoticeInfo(noticeInfo: NoticeInfo?)
}
