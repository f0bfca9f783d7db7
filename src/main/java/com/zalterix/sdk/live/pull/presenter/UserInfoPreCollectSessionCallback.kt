/*
 * Handles the session-binding response. A parsed LiveSessionInfo with a valid sessionId is written
 * into liveRoom, which is then published to LiveInfoManager before the wrapped callback's
 * onSuccess runs. Null bodies, unparseable bodies, invalid ids and HTTP failures all go through
 * handleFailure to callback.onFailure.
 */
package com.zalterix.sdk.live.pull.presenter

import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.utils.CommonUtil
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveSessionInfo
import com.zalterix.sdk.live.pull.manager.LiveInfoManager

/**
 * 绑定直播session回调
 */
class UserInfoPreCollectSessionCallback(private val liveRoom: LiveRoom,
                          private val callback: UserInfoPreCollectPresenter.ICallback?)
    : AsyncCallback() {

    override fun onSuccess(responseString: String?) {
        responseString?.let{
            val resultBean = GSONUtil.getResponse(it, LiveSessionInfo::class.java)
            if(resultBean != null && CommonUtil.isValid(resultBean.sessionId)){
                liveRoom.sessionID = resultBean.sessionId
                // This is stored before onSuccess so that the next step can read the new session
                // id.
                LiveInfoManager.getInstance().liveRoom = liveRoom
                callback?.onSuccess()
                // Returning here skips the handleFailure fall-through below.
                return
            }
        }
        handleFailure()
    }

    override fun onFailure(statusCode: Int, responseString: String?) {
        handleFailure()
    }

    private fun handleFailure(){
        callback?.onFailure()
    }

}
