// Stand-in for Tencent's X5 browser SDK (com.tencent.smtt), which no registry serves: the X5 web view
// is a FrameLayout around Android's own WebView, whose events reach the X5-style clients set on it.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
