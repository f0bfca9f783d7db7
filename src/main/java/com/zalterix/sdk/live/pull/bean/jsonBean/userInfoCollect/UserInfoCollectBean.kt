/*
 * Immutable entry of three non-null strings plus an Int index.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect

data class UserInfoCollectBean(
    val key: String,
    val title: String,
    val name: String,
    val index: Int
)
