/*
 * Persisted auto-login record: user ID, first login time in milliseconds, and optional wxInfo or
 * phoneInfo.
 */
package com.zalterix.sdk.live.pull.presenter

import com.zalterix.sdk.live.pull.bean.PhoneUser
import com.zalterix.sdk.live.pull.bean.jsonBean.WXLoginInfo

data class AutoLoginInfo(
        val userID: String,
        val firstLoginTime: Long,
        val wxInfo: WXLoginInfo?,
        val phoneInfo: PhoneUser?
)
