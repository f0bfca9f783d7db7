/*
 * Value object filled by one constructor with a URI, host, parameter string, success and fail
 * callback names, and protocol JSON; getters exist only for param, success and fail.
 */
package com.zalterix.sdk.webview.model;

import android.net.Uri;

/**
 * 一次H5协议调用：协议名、参数和成功/失败时回调的js函数名
 */
public class ProtocolModel {

    private Uri uri;
    private String host;
    private String param;
    private String success;
    private String fail;
    private String protocolJson;

    public ProtocolModel(Uri uri, String host, String param, String success, String fail, String protocolJson) {
        this.uri = uri;
        this.host = host;
        this.param = param;
        this.success = success;
        this.fail = fail;
        this.protocolJson = protocolJson;
    }

    public String getParam() {
        return param;
    }

    public String getSuccess() {
        return success;
    }

    public String getFail() {
        return fail;
    }
}
