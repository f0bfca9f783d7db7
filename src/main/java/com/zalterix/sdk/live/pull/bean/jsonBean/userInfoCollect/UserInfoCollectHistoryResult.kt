package com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect

/**
 * 用户信息收集 -- 获取历史答案
 */
data class UserInfoCollectHistoryResult(
    val pid: String?,//表单结果pId
    val notifyId: String?,//	表单配置Id
    val sessionId: String?,//	场次Id
    val userId: String?,//用户Id
    val userName: String?,//用户名称
    val feedbackTime: String?,//反馈时间
    val feedbackContent: String?//反馈内容
)
