/*
 * Carries nullable flags for collecting nickname and avatar and checking user accounts.
 */
package com.zalterix.sdk.live.pull.bean

data class LiveOpenParam(
    /*
    是否收集用户用户昵称和头像;true:收集，false不收集*/
    val needCollectUserInfo: Boolean?,
    /*
    是否需要检测用户账号状态*/
    val needCheckUser: Boolean?
)
