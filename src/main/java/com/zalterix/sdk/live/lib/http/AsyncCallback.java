/*
 * Request callback with empty default hooks; subclasses override only those they need.
 */
package com.zalterix.sdk.live.lib.http;

/**
 * 接口回调
 *
 */

public abstract class AsyncCallback {

    public void onStart() {

    }

    public void onFinish() {

    }

    public void onFailure(int statusCode, String string) {

    }

    public void onSuccess(String string) {

    }

}
