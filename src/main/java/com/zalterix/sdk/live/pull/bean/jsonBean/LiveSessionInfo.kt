/*
 * Holds one live session's identifiers, times, host and descriptive details; every property is
 * nullable, so callers must handle any field being absent.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean

/**
 * The two enable flags are plain Ints, not Booleans.
 */
data class LiveSessionInfo(

    val sessionId: String?,
    val roomId: String?,
    val sessionStartTime: String?,
    val sessionEndTime: String?,
    val sessionName: String?,
    val hostName: String?,
    val hostAvatarUrl: String?,
    val sessionDesc: String?,
    val roomCoverUrl: String?,
    val enableCollectInfo: Int?,
    val enableWhitelist: Int?
)
