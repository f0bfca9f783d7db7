/*
 * Wraps the X5 WebView so that JavaScript prompt messages can serve as a native protocol channel,
 * and so that saved state leaves room for subclass data. Each constructor creates a
 * ProxyCollection and installs a chrome client and a view client. Any client set later is wrapped
 * as well, and each wrapper forwards every callback to the client it holds. Prompts are the one
 * exception: the chrome wrapper first offers each prompt message to the ProxyCollection, which the
 * register methods fill with callbacks. Answers go back to the page through callBackJs as URL
 * loads.
 */
package com.zalterix.sdk.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalterix.sdk.webview.model.ProtocolModel;
import com.zalterix.sdk.webview.proxy.OnProxyCallBack;
import com.zalterix.sdk.webview.proxy.OnProxyCustomCallBack;
import com.zalterix.sdk.webview.proxy.ProxyCollection;

public abstract class AbstractX5WebView extends com.tencent.smtt.sdk.WebView {
    String TAG = "TAG";
    /**
     * Created in init, which every constructor calls after the superclass constructor returns. The
     * callBack and register methods below use it without a null check.
     */
    ProxyCollection proxyCollection = null;


    /**
     * Kept only so existing callers compile. The body is empty, and none of the three progress
     * setters changes any state.
     */
    @Deprecated
    public void setProgressHeight(int progressHeight) {

    }

    @Deprecated
    public void setProgressColor(int progressColor) {

    }

    @Deprecated
    public void setShowProgress(boolean showProgress) {

    }

    public AbstractX5WebView(Context context) {
        super(context);
        // init runs after super() returns, so the engine view already exists when the clients are
        // installed.
        this.init(context);
    }

    public AbstractX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public AbstractX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * @see #callBackJs(boolean, ProtocolModel)
     * */
    @Deprecated
    public boolean callBackJsWithJson(boolean isSuc, ProtocolModel cur_protocolModel, String jsonParam){
        // Passes the string that ProxyCollection builds from the outcome, protocol and JSON
        // parameter straight to loadUrl. It returns true whatever happens to the load.
        loadUrl(proxyCollection.callBackJsWithJson(isSuc, cur_protocolModel, jsonParam));
        return true;
    }

    /**
     * @see #callBackJs(boolean, ProtocolModel)
     * */
    @Deprecated
    public boolean callBackJs(boolean isSuc, ProtocolModel cur_protocolModel, String jsonParam){
        // Follows the same path as above, but the JSON text goes to ProxyCollection.callBackJs
        // instead.
        loadUrl(proxyCollection.callBackJs(isSuc, cur_protocolModel, jsonParam));
        return true;
    }

    /**
     * 根据请求协议,回调到js
     * @param isSuc 是否成功
     * @param cur_protocolModel 协议实体
     * */
    public boolean callBackJs(boolean isSuc, ProtocolModel cur_protocolModel){
        // The answer reaches the page by loading, as a URL, the string that ProxyCollection builds
        // for this protocol and result. The return value is always true.
        loadUrl(proxyCollection.callBackJs(isSuc, cur_protocolModel));
        return true;
    }

    /**
     * 注册yxt内置协议回调接口
     * */
    public void registerProtocolCallBack(OnProxyCallBack onProxyCallBack){
        // The callback is kept by ProxyCollection, the same object whose process method onJsPrompt
        // calls for every prompt.
        proxyCollection.registerProtocolCallBack(onProxyCallBack);
    }

    /**
     * 注册自定义协议回调接口
     * */
    public void regiserProtocolCustom(String proxy,OnProxyCustomCallBack onProxyCallBack){
        // The callback is stored under the proxy string as given. Callers must use the method name
        // exactly as it is spelled here.
        proxyCollection.regiserProtocolCustom(proxy, onProxyCallBack);
    }

    protected  void init(Context mContext) {
        // Must exist before the clients are installed, because the chrome wrapper's onJsPrompt
        // reads this field.
        proxyCollection = new ProxyCollection();

        // This goes through the overridden setter, so the null-backed wrapper is wrapped a second
        // time. The inner wrapper falls back to a default WebChromeClient.
        setWebChromeClient(new ProgressWebChromeClient(null));
        // As above, the view client ends up as a WebClient inside a WebClient around a default
        // WebViewClient.
        setWebViewClient(new WebClient(null));
    }

    public void goBack() {
        super.goBack();
    }

    public boolean canGoBack() {
        return super.canGoBack();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client passed in, including null, is wrapped, so the engine only ever holds a
        // WebClient. A null client becomes a default WebViewClient inside the wrapper.
        super.setWebViewClient(new WebClient(client));
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        // Because of this wrapping, onJsPrompt still intercepts protocol prompts whichever chrome
        // client a caller sets.
        super.setWebChromeClient(new ProgressWebChromeClient(webChromeClient));
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // Packs subclass data and the engine's own state into one Bundle. The hook runs first, and
        // the superclass state goes under ptr_super, a key that subclasses must not reuse.
        Bundle bundle = new Bundle();
        this.onPtrSaveInstanceState(bundle);
        bundle.putParcelable("ptr_super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that was not saved as a Bundle is passed through untouched. Otherwise the engine
        // state is taken out of ptr_super before the subclass hook reads the rest of the Bundle.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
        } else {
            Bundle bundle = (Bundle)state;
            super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
            this.onPtrRestoreInstanceState(bundle);
        }

    }

    /**
     * Empty hooks that subclasses override to add or read their own keys. Save and restore see the
     * same Bundle layout.
     */
    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    public static int dip2px(Context context,float dpValue){
        final float scale=context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast to round to the nearest pixel. With density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28.0, so 28 px. The cast truncates toward zero, so -10 dp gives -27.
        return (int)(dpValue*scale+0.5f);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private class ProgressWebChromeClient extends WebChromeClient {

        private WebChromeClient readChromeClient = new WebChromeClient();

        public ProgressWebChromeClient(WebChromeClient client){
            // A null argument is replaced by a default WebChromeClient. This field is therefore
            // never null, and every forwarding method calls it without a check.
            readChromeClient = client == null ? new WebChromeClient() : client;
        }

        @Override
        public void onExceededDatabaseQuota(String s, String s1, long l, long l1, long l2, WebStorage.QuotaUpdater quotaUpdater) {
            readChromeClient.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return readChromeClient.getDefaultVideoPoster();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
            readChromeClient.getVisitedHistory(valueCallback);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return readChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
            return readChromeClient.onCreateWindow(webView, b, b1, message);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            readChromeClient.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            readChromeClient.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
        }

        @Override
        public void onHideCustomView() {
            readChromeClient.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return readChromeClient.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return readChromeClient.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {

            return readChromeClient.onJsBeforeUnload(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsTimeout() {
            return readChromeClient.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

            // Progress is only forwarded. No progress bar is drawn here, which matches the empty
            // progress setters.
            readChromeClient.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long spaceAvailable, WebStorage.QuotaUpdater quotaUpdater) {
            readChromeClient.onReachedMaxAppCacheSize(requiredStorage, spaceAvailable, quotaUpdater);
        }


        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            readChromeClient.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
            readChromeClient.onReceivedTouchIconUrl(webView, s, b);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            readChromeClient.onReceivedTitle(webView, title);
        }

        @Override
        public void onRequestFocus(WebView webView) {
            readChromeClient.onRequestFocus(webView);
        }

        @Override
        public void onCloseWindow(WebView webView) {
            readChromeClient.onCloseWindow(webView);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return readChromeClient.getVideoLoadingProgressView();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            readChromeClient.openFileChooser(valueCallback, acceptType, capture);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            return readChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            // prompt messages handled as protocol calls are consumed here
            boolean processJSON = proxyCollection.process(view, message, null);

            // When process reports the message as handled, the result is settled here and true is
            // returned. This tells the engine the prompt is dealt with, and the wrapped client
            // never sees it.
            if (processJSON) {
                // The result may be null, and this guard keeps the handled path from throwing.
                if (result != null) {
                    result.confirm();
                    result.cancel();
                }
                return true;
            }
            // Any message that ProxyCollection does not handle goes to the wrapped client
            // unchanged, together with its default value and result.
            return readChromeClient.onJsPrompt(view, url, message, defaultValue, result);


        }
    }

    private class WebClient extends WebViewClient {

        /**
         * The one-argument constructor replaces this default, and the no-argument constructor
         * keeps it, so readClient is never null.
         */
        WebViewClient readClient = new WebViewClient();

        public WebClient(){}

        public WebClient(WebViewClient client){
            readClient = client == null ? new WebViewClient() : client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returns whatever the wrapped client decides, so URL handling is left entirely to
            // that client.
            return readClient.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            readClient.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            readClient.onPageFinished(webView, s);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            readClient.onLoadResource(webView, s);
        }

        @Override
        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return readClient.shouldInterceptRequest(webView, s);
        }

        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return readClient.shouldInterceptRequest(webView,webResourceRequest);
        }

        @Override
        public void onTooManyRedirects(WebView webView, Message message, Message message1) {
            readClient.onTooManyRedirects(webView, message, message1);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            readClient.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onFormResubmission(WebView webView, Message message, Message message1) {
            readClient.onFormResubmission(webView, message, message1);
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
            readClient.doUpdateVisitedHistory(webView, s, b);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            readClient.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @TargetApi(21)
        @Override
        public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
            readClient.onReceivedClientCertRequest(webView,clientCertRequest);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
            readClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s1);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            return readClient.shouldOverrideKeyEvent(webView, keyEvent);
        }

        @Override
        public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
            readClient.onUnhandledKeyEvent(webView, keyEvent);
        }

        @Override
        public void onScaleChanged(WebView webView, float v, float v1) {
            readClient.onScaleChanged(webView, v, v1);
        }

        @Override
        public void onReceivedLoginRequest(WebView webView, String s, String s1, String s2) {
            readClient.onReceivedLoginRequest(webView, s, s1, s2);
        }

        @Override
        public void onReceivedHttpError(WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse) {
            readClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            readClient.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, Bundle bundle) {
            return readClient.shouldInterceptRequest(webView, webResourceRequest, bundle);
        }

        /**
         * Forwarded like every other callback here. WebClient adds no behaviour of its own beyond
         * the null fallback.
         */
        @Override
        public void onDetectedBlankScreen(String s, int i) {
            readClient.onDetectedBlankScreen(s, i);
        }
    }

}
