/*
 * Declares four interceptor hooks. Two report a successful or failed result along with the Context
 * and HttpInfo. One gives the network status for a URL. One passes a request's URL, header map,
 * body strings and status code.
 */
package com.zalterix.sdk.http.Interface;

import android.content.Context;

import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import java.util.Map;

/**
 * @package com.zalterix.sdk.http.Interface
 */

public interface HttpCallBackInterceptorBase {

    void SuccessMessage(Context mcontext, int statusCode, HttpInfo info, String responseString, String errorMsg);

    void FailureMessage(Context mcontext, int statusCode, HttpInfo info, String errorResponse, Throwable throwable);

    void NetWorkStatus(Context mcontext, String url, CommitteeNetworkStatus netWorkStatus);

    void ReQuestMessage(String url, Map headerMap, String ResponseBody, int statusCode, String responseString);
}
