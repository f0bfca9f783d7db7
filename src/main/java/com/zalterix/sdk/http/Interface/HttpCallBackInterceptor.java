/*
 * Implements HttpCallBackInterceptorBase with an empty body for each of its four methods. It can
 * be used as an interceptor that ignores success, failure, network-status and request events, or
 * extended to override only the hooks a subclass needs.
 */
package com.zalterix.sdk.http.Interface;

import android.content.Context;

import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import java.util.Map;

/**
 * @package com.zalterix.sdk.http.Interface
 */

public class HttpCallBackInterceptor implements HttpCallBackInterceptorBase {
    @Override
    public void SuccessMessage(Context mcontext, int statusCode, HttpInfo info, String responseString, String errorMsg) {

    }

    @Override
    public void FailureMessage(Context mcontext, int statusCode, HttpInfo info, String errorResponse, Throwable throwable) {

    }

    @Override
    public void NetWorkStatus(Context mcontext, String str, CommitteeNetworkStatus netWorkStatus) {

    }

    @Override
    public void ReQuestMessage(String url, Map headerMap, String ResponseBody, int statusCode, String responseString) {

    }
}
