/*
 * Implements the custom protocol callback with an empty body, so an instance registered as-is
 * ignores every call.
 */
package com.zalterix.sdk.webview.proxy;

import android.view.View;

import com.zalterix.sdk.webview.model.ProtocolModel;

public class OnProxyCustomCallBack implements OnProxyCustomInterface {
    @Override
    public void proxyCallBack(View webView, ProtocolModel protocolModel) {

    }
}
