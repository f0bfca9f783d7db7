/*
 * A WebView base class that draws a thin loading bar over its content and offers JavaScript prompt
 * messages to a ProxyCollection before normal handling. Each constructor runs init, which creates
 * the ProxyCollection and the ProgressView, adds the bar as a child at 0,0 and installs wrapper
 * clients. The overridden setWebViewClient and setWebChromeClient wrap whatever the caller passes,
 * so the wrappers stay installed: they forward every callback to the caller's client, and the
 * chrome wrapper also feeds progress to the bar and routes onJsPrompt through proxyCollection.
 * onScrollChanged keeps the bar pinned to the visible top edge, and instance state is saved as a
 * Bundle with subclass hooks around the superclass state.
 */
package com.zalterix.sdk.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalterix.sdk.logger.Log;
import com.zalterix.sdk.webview.model.ProtocolModel;
import com.zalterix.sdk.webview.proxy.OnProxyCallBack;
import com.zalterix.sdk.webview.proxy.OnProxyCustomCallBack;
import com.zalterix.sdk.webview.proxy.ProxyCollection;
import com.zalterix.sdk.webview.widget.ProgressView;

public abstract class AbstractWebView extends WebView {

    /**
     * Log tag used by onJsPrompt.
     */
    String TAG = "TAG";



    public AbstractWebView(Context context) {
        super(context);
        init(context);
    }

    public AbstractWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Loads the string that proxyCollection builds from the success flag, the protocol model and
     * the JSON text; it always returns true whatever the load does.
     */
    @Deprecated
    public boolean callBackJsWithJson(boolean isSuc , ProtocolModel cur_protocolModel, String jsonParam){

        loadUrl(proxyCollection.callBackJsWithJson(isSuc, cur_protocolModel, jsonParam));

        return true;
    }

    @Deprecated
    public boolean callBackJs(boolean isSuc , ProtocolModel cur_protocolModel, String jsonParam){

        // Same pattern as callBackJsWithJson, but through proxyCollection's three-argument
        // callBackJs.
        loadUrl(proxyCollection.callBackJs(isSuc, cur_protocolModel, jsonParam));

        return true;
    }


    /**
     * Variant without a JSON payload; the loaded string comes entirely from proxyCollection, and
     * the return value is always true.
     */
    public boolean callBackJs(boolean isSuc , ProtocolModel cur_protocolModel){

        loadUrl(proxyCollection.callBackJs(isSuc, cur_protocolModel));

        return true;
    }




    /**
     * Only hands the callback to proxyCollection, which is what onJsPrompt consults when a prompt
     * arrives.
     */
    public void registerProtocolCallBack(OnProxyCallBack onProxyCallBack) {


        proxyCollection.registerProtocolCallBack(onProxyCallBack);

    }


    /**
     * Registers a handler for the given proxy string in proxyCollection; the method name is kept
     * as it stands.
     */
    public void regiserProtocolCustom(String proxy, OnProxyCustomCallBack onProxyCallBack) {


        proxyCollection.regiserProtocolCustom(proxy, onProxyCallBack);

    }



    //region 调整
    private ProgressView mProgressview;


    /**
     * Stores the color and pushes it to the bar straight away; mProgressview is always non-null
     * here because every constructor runs init first.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        mProgressview.setDefaultColor(progressColor);
    }

    public void setProgressHeight(int progressHeight) {

        this.progressHeight = progressHeight;
        // Converts the dp value with dip2px and writes it into the bar's current layout params
        // object, which after init is the AbsoluteLayout params set by addView.
        mProgressview.getLayoutParams().height = dip2px(getContext(), progressHeight);

    }

    public void setShowProgress(boolean showProgress) {

        // ProgressView itself decides how hiding the bar is applied.
        mProgressview.setShowProgress(showProgress);

    }

    /**
     * Default bar color as an ARGB int, applied in init and replaced by setProgressColor.
     */
    private int progressColor = 0xFFFF4081;
    /**
     * 进度条高度
     */
    private int progressHeight = 2;

    /**
     * Created in init and shared by the callBack methods, the register methods and onJsPrompt; it
     * stays null until init runs.
     */
    ProxyCollection proxyCollection = null;

    /**
     * Order matters: proxyCollection and mProgressview must exist before the clients are
     * installed, because the chrome wrapper uses both in its callbacks. The mContext argument is
     * not read; getContext() is used instead.
     */
    protected void init(Context mContext) {

        proxyCollection = new ProxyCollection();

        mProgressview = new ProgressView(getContext());
        // Initial params sized from progressHeight in dp; addView below replaces them with the
        // AbsoluteLayout params.
        mProgressview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dip2px(getContext(), progressHeight)));
        mProgressview.setDefaultColor(progressColor);
        // WebView extends AbsoluteLayout, so the child is placed by x and y; onScrollChanged casts
        // the bar's params to this type, so they must stay AbsoluteLayout params.
        android.widget.AbsoluteLayout.LayoutParams mTitleBarLayoutParams = new android.widget.AbsoluteLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        addView(mProgressview, mTitleBarLayoutParams);
        //webview setting
        WebChromeClient subclient = new ProgressWebChromeClient(null);
        // This goes through the overridden setter below, so the wrapper created here is itself
        // wrapped once more before it reaches the superclass.
        setWebChromeClient(subclient);
        WebViewClient webViewClient = new WebClient(null);
        setWebViewClient(webViewClient);
    }


    public void goBack(){

        // A step of -1 is one entry back; the byte widens to int, and nothing happens when there
        // is no earlier history entry.
        byte backSteps = -1;
        if(canGoBackOrForward(backSteps)){
            goBackOrForward(backSteps);
        }
    }

    public boolean canGoBack(){

        return super.canGoBack();

    }



    /**
     * All the callBack methods load their strings through this method.
     */
    public void loadUrl(String url) {

        super.loadUrl(url);

    }


    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // Wrapping here means a caller's client can never replace the forwarding wrapper; passing
        // null installs a wrapper around a default WebViewClient.
        WebViewClient subWebViewClient = new WebClient(webViewClient);
        super.setWebViewClient(subWebViewClient);
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        // Wrapping keeps progress updates and prompt routing active whatever client a caller
        // supplies; null gets a default WebChromeClient as the delegate.
        WebChromeClient subWebViewClient = new ProgressWebChromeClient(webChromeClient);
        super.setWebChromeClient(subWebViewClient);
    }



    /**
     * Forwards each WebChromeClient callback to readChromeClient, adding only the progress bar
     * update and the proxyCollection check in onJsPrompt.
     */
    private class ProgressWebChromeClient extends WebChromeClient {

        /**
         * This initial value is always replaced by the constructor.
         */
        private WebChromeClient readChromeClient = new WebChromeClient();

        public ProgressWebChromeClient(WebChromeClient chromeClient) {
            // A null argument falls back to a plain WebChromeClient, so readChromeClient is never
            // null and the forwarding calls need no null checks.
            readChromeClient = chromeClient == null ? new WebChromeClient() : chromeClient;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return readChromeClient.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return readChromeClient.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            readChromeClient.getVisitedHistory(callback);
        }

        @Override
        public void onCloseWindow(WebView window) {
            readChromeClient.onCloseWindow(window);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return readChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return readChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            readChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            readChromeClient.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onHideCustomView() {
            readChromeClient.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return readChromeClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return readChromeClient.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return readChromeClient.onJsConfirm(view, url, message, result);
        }

        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            readChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url_str, String message, String defaultValue,
                                  JsPromptResult result) {
            // Logs every prompt message at error level, whether or not proxyCollection handles it.
            Log.e(TAG, "----onJsPrompt--: "+message );

            // the prompt message carries the protocol url
            String url = message;

            // A true result from process means proxyCollection dealt with the prompt. The method
            // then returns true without calling the delegate, telling WebView the prompt was
            // handled. On false, the wrapped client gets the original arguments and decides.
            boolean onReceiveValue = proxyCollection.process(webView, url, result);
            return onReceiveValue ? true : readChromeClient
                    .onJsPrompt(webView, url, message, defaultValue, result);

        }

        @Override
        public boolean onJsTimeout() {
            return readChromeClient.onJsTimeout();
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            readChromeClient
                    .onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            readChromeClient.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            readChromeClient.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            readChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onRequestFocus(WebView view) {
            readChromeClient.onRequestFocus(view);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return readChromeClient
                    .onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequest(PermissionRequest request) {
            readChromeClient.onPermissionRequest(request);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequestCanceled(PermissionRequest request) {
            readChromeClient.onPermissionRequestCanceled(request);
        }


        /**
         * Older three-argument console callback, forwarded unchanged like the rest.
         */
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            readChromeClient.onConsoleMessage(message, lineNumber, sourceID);
        }

        /**
         * 获得网页的加载进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The delegate runs first, then the bar receives the same value, which WebChromeClient
            // reports in the range 0 to 100.
            readChromeClient.onProgressChanged(view, newProgress);
            mProgressview.setProgress(newProgress);
        }

    }

    /**
     * The WebViewClient counterpart of ProgressWebChromeClient: every callback is forwarded to
     * readClient without changes.
     */
    private class WebClient extends WebViewClient {
        /**
         * The default delegate used by the no-argument constructor; the other constructor replaces
         * it.
         */
        WebViewClient readClient = new WebViewClient();

        public WebClient() {}
        public WebClient(WebViewClient client) {
            // Null falls back to a plain WebViewClient so forwarding never dereferences null.
            readClient = client == null ? new WebViewClient() : client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return readClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            readClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            readClient.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            readClient.onLoadResource(view, url);
        }

        //废弃

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return readClient.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return readClient.shouldInterceptRequest(view, request);
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            readClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            readClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            readClient.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            readClient.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            readClient.onReceivedSslError(view, handler, error);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            readClient.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                              String realm) {
            readClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return readClient.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            readClient.onUnhandledKeyEvent(view, event);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return readClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onPageCommitVisible(WebView view, String url) {
            readClient.onPageCommitVisible(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            readClient.onReceivedError(view, request, error);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            readClient.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            readClient.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            readClient.onReceivedLoginRequest(view, realm, account, args);
        }
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // The subclass hook writes into the bundle first, so subclasses must not use the
        // "ptr_super" key or the superclass state will overwrite their value.
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        // The superclass state is nested under "ptr_super" so onRestoreInstanceState can unwrap
        // it.
        bundle.putParcelable("ptr_super",super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle goes straight to the superclass without calling the restore
        // hook.
        if(!(state instanceof Bundle)){
            super.onRestoreInstanceState(state);
        }else{
            Bundle bundle = (Bundle)state;
            // The superclass state is restored before the subclass hook reads its own keys,
            // mirroring the save order in reverse.
            super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
            onPtrRestoreInstanceState(bundle);
        }
    }

    /**
     * Empty hooks that subclasses override to add or read their own keys in the shared bundle.
     */
    protected void onPtrSaveInstanceState(Bundle saveState){}
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState){}


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        android.widget.AbsoluteLayout.LayoutParams lp = null;
        // The cast only holds because init added the bar with AbsoluteLayout params.
        lp = (android.widget.AbsoluteLayout.LayoutParams) mProgressview.getLayoutParams();
        // Moving the bar to the scroll offsets keeps it at the top-left of the visible area. For
        // example, after scrolling down 300 px, t is 300 and the bar sits at content y 300, which
        // is the top of the viewport.
        lp.x = l;
        lp.y = t;
        mProgressview.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel for positive values. For
        // example, at density 3.0, 2 dp gives 6.5 and becomes 6; at density 2.625 it gives 5.75
        // and becomes 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    //endregion 调整

}
