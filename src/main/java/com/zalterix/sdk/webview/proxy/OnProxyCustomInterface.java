/*
 * Declares the single callback that receives the web view and the parsed protocol model for a
 * custom protocol.
 */
package com.zalterix.sdk.webview.proxy;

import android.view.View;

import com.zalterix.sdk.webview.model.ProtocolModel;

public interface OnProxyCustomInterface {
    void proxyCallBack(View webView, ProtocolModel protocolModel);
}
