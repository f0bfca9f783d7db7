/*
 * Receives WeChat callback intents and passes them to the API, which answers through onReq or
 * onResp. Every outcome finishes the activity, so it never stays on screen.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zalterix.sdk.live.pull.manager.WXLoginManager

/**
 * 微信回调页（清单中以 <应用包名>.wxapi.WXEntryActivity 别名注册）：授权成功后用 code 获取微信登录信息
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXLoginManager.getWXApi()
        // Finishes at once, with no login result, when there is no API or the intent is not one
        // the API handles.
        if (api == null || !api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only an auth response with ERR_OK passes its code on; any other response type or error
        // code counts as a failed login.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WXLoginManager.getWXLoginInfo(resp.code)
        } else {
            WXLoginManager.afterWXLoginFailed()
        }
        finish()
    }
}
