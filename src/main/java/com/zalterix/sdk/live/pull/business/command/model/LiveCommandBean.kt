package com.zalterix.sdk.live.pull.business.command.model

/**
 * 直播间培训命令消息（ZHIBO:COMMAND）
 */
data class LiveCommandBean(
    val notifyId: String?,
    val type: Int,
    val link: String?,
    val content: String?
)
