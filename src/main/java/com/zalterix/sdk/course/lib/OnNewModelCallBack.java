/*
 * Result callback for a request: success delivers the raw response with its parsed NewModelPrase,
 * failure a reason and throwable.
 */
package com.zalterix.sdk.course.lib;

import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.http.model.HttpInfo;

public interface OnNewModelCallBack {
    void onSuccess(int statusCode, HttpInfo info, String responseString, NewModelPrase baseDto);

    void onFailure(int statusCode, HttpInfo info, String failReason, Throwable throwable);

    void onFinish();
}
