/*
 * Parses the collection template response into presenter-wide static state, then signals the
 * wrapped callback. Decoding happens in two stages: the outer result is stored in
 * userInfoCollectTemplateResult, and its notifyContent JSON is then stored in
 * userInfoCollectTemplate. Each stage must yield a non-null, valid value, or onFailure fires and
 * later stages are skipped. Anything already assigned stays in place.
 */
package com.zalterix.sdk.live.pull.presenter

import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.utils.CommonUtil
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectTemplate
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectTemplateResult
import java.util.Collections
import java.util.Comparator

/**
 * 采集模版信息回调
 */
class UserInfoPreCollectTemplateCallback(private val callback: UserInfoPreCollectPresenter.ICallback?) : AsyncCallback() {

    override fun onSuccess(responseString: String) {
        if (!CommonUtil.isValid(responseString)) {
            callback?.onFailure()
            return
        }
        UserInfoPreCollectPresenter.userInfoCollectTemplateResult = GSONUtil.getResponse(responseString, UserInfoCollectTemplateResult::class.java)
        if (UserInfoPreCollectPresenter.userInfoCollectTemplateResult == null
                || !CommonUtil.isValid(UserInfoPreCollectPresenter.userInfoCollectTemplateResult?.notifyContent)) {
            callback?.onFailure()
            return
        }
        UserInfoPreCollectPresenter.userInfoCollectTemplate = GSONUtil.getResponse(UserInfoPreCollectPresenter.userInfoCollectTemplateResult?.notifyContent, UserInfoCollectTemplate::class.java)
        if (UserInfoPreCollectPresenter.userInfoCollectTemplate == null || !CommonUtil.isValid(UserInfoPreCollectPresenter.userInfoCollectTemplate?.datas)) {
            callback?.onFailure()
            return
        }
        // Sorts datas in place by ascending index, so onSuccess consumers see the fields in that
        // order. For example, indexes 3, 1, 2 become 1, 2, 3.
        Collections.sort(UserInfoPreCollectPresenter.userInfoCollectTemplate?.datas, Comparator<UserInfoCollectBean> {
            o1, o2 -> o1.index - o2.index
        })
        callback?.onSuccess()
    }

    override fun onFailure(statusCode: Int, responseString: String) {
        callback?.onFailure()
    }

}
