/*
 * Holds fixed session, chat room and room ids, plus three mutable fields defaulting to an empty
 * string, false and 0.
 */
package com.zalterix.sdk.live.pull.entity

/**
 * 连接融云聊天室需要的参数
 */
class ChatInfo(val sessionId: String, val chatRoomId: String, val roomId: String) {
    var attendeeId: String = ""         // 参与者会话id
    var isSilentByPrivate: Boolean = false  // 是否被单独禁言
    var baseCount: Int = 0              // 人数基数
}
