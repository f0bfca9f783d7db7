/*
 * Once a prerequisite step succeeds, fetches the user's previously collected player info for the
 * current session and either auto-collects it or asks the listener for manual input. The response
 * is parsed twice: first into the result wrapper, then its feedbackContent JSON into a map. Any
 * missing, unparseable or empty result, and any HTTP failure, ends in onNeedUserOperation, while a
 * failed prerequisite reports the template-load error string.
 */
package com.zalterix.sdk.live.pull.presenter

import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.utils.CommonUtil
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectHistoryResult
import com.zalterix.sdk.live.pull.http.HttpAPI

/**
 * 根据历史采集信息自动采集回调
 */
class UserInfoPreCollectHistoryCallback(private val liveUser: LiveUser, private val liveRoom: LiveRoom,
                                 private val listener: UserInfoPreCollectPresenter.IAutoCollectListener?)
    : UserInfoPreCollectPresenter.ICallback {

    override fun onSuccess() {
        // Relies on liveRoom.sessionID already being set when this runs.
        HttpAPI.getInstance().getHistoryCollectPlayerInfo(liveUser.userId, liveUser.zhiboToken, liveRoom.sessionID,
                object : AsyncCallback(){

            override fun onFailure(statusCode: Int, responseString: String) {
                listener?.onNeedUserOperation()
            }

            override fun onSuccess(responseString: String?) {
                responseString?.let {
                    val resultBean = GSONUtil.getResponse(it, UserInfoCollectHistoryResult::class.java)
                    if (resultBean != null && CommonUtil.isValid(resultBean.feedbackContent)) {
                        val historyDataMap = GSONUtil.getResponse(resultBean.feedbackContent, HashMap::class.java)
                        // A feedbackContent of "{}" parses to an empty map, so it falls through to
                        // manual input instead of auto-collecting.
                        if (historyDataMap != null && historyDataMap.size > 0) {
                            // The listener hears onAutoCollect before the map is handed to
                            // autoCollect.
                            listener?.onAutoCollect();
                            UserInfoPreCollectPresenter.autoCollect(historyDataMap)
                        } else {
                            listener?.onNeedUserOperation();
                        }
                    } else {
                        listener?.onNeedUserOperation();
                    }
                } ?: run { listener?.onNeedUserOperation(); }
            }

        })
    }

    override fun onFailure() {
        listener?.onFailure(R.string.collect_get_template_failed_live_pull_yxtsdk)
    }

}
