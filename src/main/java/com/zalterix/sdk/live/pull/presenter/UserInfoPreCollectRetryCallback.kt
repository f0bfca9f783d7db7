/*
 * Adapts ICallback so that a successful prerequisite step re-enters tryAutoCollect with the same
 * listener, while a failure reports the template-load error string.
 */
package com.zalterix.sdk.live.pull.presenter

import com.zalterix.sdk.live.pull.R

/**
 * 自动采集结果回调
 */
class UserInfoPreCollectRetryCallback(private val listener: UserInfoPreCollectPresenter.IAutoCollectListener?) : UserInfoPreCollectPresenter.ICallback {

    override fun onFailure() {
        listener?.onFailure(R.string.collect_get_template_failed_live_pull_yxtsdk)
    }

    override fun onSuccess() {
        UserInfoPreCollectPresenter.tryAutoCollect(listener)
    }

}
