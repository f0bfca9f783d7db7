/*
 * Shows the live room's introduction page and decides where the viewer goes next. Live info comes
 * from saved state when the activity is recreated, or from the launch intent otherwise, and is
 * stored in LiveInfoManager. The presenter reads the room and user from it and hands back the page
 * address through loadUrl. The page calls doOpen through the "liveSDK" bridge, and the presenter
 * then routes to the player, the account check or the info collection screen; each route finishes
 * this screen.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zalterix.sdk.live.lib.ui.activity.LiveBaseActivity
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.LiveOpenParam
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.presenter.LiveWaitingPresenter
import com.zalterix.sdk.live.pull.presenter.UserInfoCheckPresenter
import com.zalterix.sdk.live.pull.utils.WebViewConfigHelper

/**
 * 等待页：H5 页面展示直播间介绍，点击进入时回调 doOpen
 */
class LiveWaitingActivity : LiveBaseActivity(), LiveWaitingPresenter.IViewListener {

    private var presenter: LiveWaitingPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            LiveInfoManager.getInstance().restore(savedInstanceState)
        } else {
            LiveInfoManager.getInstance().parseIntent(intent)
        }
        setContentView(R.layout.activity_live_waiting_live_pull_yxtsdk)
        val webView = findViewById<WebView>(R.id.waiting_web_view)
        WebViewConfigHelper.initWebView(webView)
        // The bridge is added before load() so the first page already sees it; the page reaches
        // doOpen as liveSDK.doOpen(...).
        webView.addJavascriptInterface(this, JS_BRIDGE_NAME)
        presenter = LiveWaitingPresenter(this)
        presenter?.initData(LiveInfoManager.getInstance().liveRoom, LiveInfoManager.getInstance().liveUser)
        presenter?.load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LiveInfoManager.getInstance().save(outState)
    }

    override fun onDestroy() {
        // Drops the presenter's reference to this activity so it is not held past destruction.
        presenter?.viewListener = null
        super.onDestroy()
    }

    /**
     * H5 页面点击进入直播间
     */
    @JavascriptInterface
    fun doOpen(param: String?) {
        // WebView calls bridge methods on its own thread, not the main one, so the call is moved
        // to the UI thread before the presenter can route or show a toast.
        runOnUiThread { presenter?.doOpen(param) }
    }

    override fun loadUrl(url: String?) {
        findViewById<WebView>(R.id.waiting_web_view).loadUrl(url)
    }

    override fun routeToLivePull() {
        startActivity(Intent(this, LivePullActivity::class.java))
        finish()
    }

    /**
     * The open parameter travels as a JSON string under EXTRA_OPEN_PARAM, and
     * UserInfoCheckActivity passes its intent to the presenter's onInit.
     */
    override fun routeToUserInfoCheck(param: LiveOpenParam) {
        val intent = Intent(this, UserInfoCheckActivity::class.java)
        intent.putExtra(UserInfoCheckPresenter.EXTRA_OPEN_PARAM, GSONUtil.toString(param))
        startActivity(intent)
        finish()
    }

    override fun routeToUserInfoPreCollect() {
        startActivity(Intent(this, UserInfoCollectActivity::class.java))
        finish()
    }

    override fun showShortToast(resID: Int) {
        LiveToastUtil.showShortToast(this, resID)
    }

    companion object {
        /**
         * Name under which this activity is exposed to page JavaScript; the page must use the same
         * name.
         */
        const val JS_BRIDGE_NAME = "liveSDK"
    }
}
