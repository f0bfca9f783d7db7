/*
 * Wraps a nullable, mutable list of UserInfoCollectBean entries; null differs from empty.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect

data class UserInfoCollectTemplate(
    val datas: ArrayList<UserInfoCollectBean>?
)
