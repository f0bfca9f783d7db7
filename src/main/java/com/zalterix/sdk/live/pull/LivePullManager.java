/*
 * Static entry point for the live-pull feature. init stores the Context and LivePullOptions, sets
 * up skinning and the default refresh footer, configures the HTTP environment and the chat and lib
 * managers, and then sets the Source header. The option getters and getContext read the state kept
 * by init, so init must first have run in the main process. Single-slot listeners are kept in
 * static fields for other code to fetch, and intentToLjLive validates entry data before starting
 * the waiting screen built by ActivityRouter.
 */
package com.zalterix.sdk.live.pull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zalterix.sdk.live.chat.LiveChatManager;
import com.zalterix.sdk.live.chat.LiveChatStatusListener;
import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.lib.LiveLibManager;
import com.zalterix.sdk.live.lib.http.LiveHttpClient;
import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.ui.skin.LiveSkinRes;
import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.live.lib.utils.LiveStringUtil;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;
import com.zalterix.sdk.live.lib.utils.LogUploader;
import com.zalterix.sdk.live.pull.manager.ActivityRouter;
import com.zalterix.sdk.utils.Utils;

import skin.support.SkinCompatManager;

/**
 * 拉流管理类
 */

public class LivePullManager {

    /**
     * Source header value used when the options carry no valid apiSource.
     */
    private static final String DEFAULT_SOURCE = "1003";
    private static final String THIRD_PARTY_SOURCE = "1003";
    /**
     * Set only by init, so it stays null until init has run in the main process.
     */
    private static Context context;
    private static LivePullOptions livePullOptions;
    private static OtherClientEnterLiveListener otherClientEnterLiveListener;
    private static CloseLiveListener closeLiveListener;
    /**
     * Platform string passed to LiveLibManager.init.
     */
    private static final String LOG_PLATFORM = "YXTLivePullSDK-Android-v1.15.2";

    private LivePullManager() {
    }

    /**
     * 初始化（注意：sdkIsDebug、apiSource 不要随便乱设置，否则会导致网络请求异常）
     *
     * @param sdkIsDebug                   是否使用非生产环境（仅供测试，非内部人员请不要随便设置）
     * @param apiSource                    sdk 调用来源（仅供测试，非内部人员请不要随便设置）
     * @param showLog                      是否显示日志（未使用）
     * @param isShowDisconnectedAlert      直播时如果断开连接是否提示
     * @param isShowMobileAlert            移动网络下播放是否提示
     * @param isShowBindTip                是否显示绑定提示
     */
    @Deprecated
    public static void init(Context context, boolean sdkIsDebug, String apiSource, boolean showLog,
                            boolean isShowDisconnectedAlert, boolean isShowMobileAlert, boolean isShowBindTip) {
        // Non-main processes return before any options are built.
        if (!CommonUtil.isMainProcess(context)) {
            return;
        }

        // Copies the flags into a new LivePullOptions and hands it to the other init. Options not
        // set here keep their defaults, for example isThirdParty stays false and isSDK stays true.
        LivePullOptions options = new LivePullOptions();
        options.setTestEnvironment(sdkIsDebug);
        options.setApiSource(apiSource);
        options.setShowDisconnectedAlert(isShowDisconnectedAlert);
        options.setShowMobileAlert(isShowMobileAlert);
        options.setShowBindTip(isShowBindTip);
        init(context, options);
    }

    /**
     * 初始化
     */
    public static void init(Context context, LivePullOptions options) {
        // In any process other than the main one, init returns before storing context or options.
        // There getContext returns null and the option getters throw NullPointerException.
        if (!CommonUtil.isMainProcess(context)) {
            return;
        }

        // Skin and shared UI setup runs before the context and options are stored.
        initSkin(context);
        LivePullManager.context = context;
        LivePullManager.livePullOptions = options;
        // Chooses the test or production root URL for UrlConfig before the chat and lib managers
        // are initialized with the same flag.
        LivePullHttpConfig.getInstance().setTestEnvironment(options.isTestEnvironment());
        LiveChatManager.init(context, options.isTestEnvironment());
        LiveLibManager.init(context, LOG_PLATFORM, options.isTestEnvironment());
        LiveLibManager.setLiveUiConfig(options.getLiveUiConfig());
        // A valid apiSource is sent as the Source header; otherwise DEFAULT_SOURCE is sent, so
        // each initialized process sets the header.
        if (LiveStringUtil.isValid(options.getApiSource())) {
            initHttp(options.getApiSource());
        } else {
            initHttp(DEFAULT_SOURCE);
        }

        // Third-party hosts get log uploading turned off.
        if (options.isThirdParty()) {
            initThirdPartyConfig();
        }
    }

    private static void initSkin(Context context) {
        Utils.init(context);
        SkinCompatManager.init(context);
        LiveSkinRes.init(context);

        // Registers a default footer creator, so each SmartRefreshLayout that uses it gets a white
        // ClassicsFooter with a scaling spinner. Load-more is disabled while the content does not
        // fill the layout.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((innerContext, layout) -> {
            //指定为经典Footer
            layout.setEnableLoadMoreWhenContentNotFull(false);
            ClassicsFooter classicsFooter = new ClassicsFooter(innerContext);
            classicsFooter.setBackgroundResource(android.R.color.white);
            classicsFooter.setSpinnerStyle(SpinnerStyle.Scale);
            return classicsFooter;
        });
    }

    /**
     * Called both from init and from LivePullHttpConfig.setAPISource.
     */
    public static void initHttp(String source) {

        LiveHttpClient.setHttpHeader("Source", source);
    }

    /**
     * The header name is "useragent", in lowercase with no hyphen.
     */
    public static void setHttpUserAgent(String userAgentValue) {
        LiveHttpClient.setHttpHeader("useragent", userAgentValue);
    }

    private static void initThirdPartyConfig() {
        LogUploader.setEnable(false);
    }

    /**
     * These getters read the LivePullOptions object stored by init. Flags changed on that object
     * after init are therefore seen on the next call.
     */
    public static boolean isSDK() {
        return livePullOptions.isSDK();
    }

    public static boolean isShowDisconnectedAlert() {
        return livePullOptions.isShowDisconnectedAlert();
    }

    public static boolean isShowMobileAlert() {
        return livePullOptions.isShowMobileAlert();
    }

    public static boolean isShowBindTip() {
        return livePullOptions.isShowBindTip();
    }

    public static boolean isTablet() {
        return livePullOptions.isTablet();
    }

    public static LivePullOptions getLiveOptions() {
        return livePullOptions;
    }

    /**
     * Chat status listeners are held by LiveKit, not by this class.
     */
    public static void registerLiveChatStatusListener(LiveChatStatusListener liveChatStatusListener) {
        LiveKit.registerLiveChatStatusListener(liveChatStatusListener);
    }

    public static void unregisterLiveChatStatusListener(LiveChatStatusListener liveChatStatusListener) {
        LiveKit.unregisterLiveChatStatusListener(liveChatStatusListener);
    }

    /**
     * One listener per slot: registering replaces the previous one, and the getter returns null
     * before any register or after unregister.
     */
    public static void registerOtherClientEnterLiveListener(OtherClientEnterLiveListener listener) {
        otherClientEnterLiveListener = listener;
    }

    public static OtherClientEnterLiveListener getOtherClientEnterLiveListener() {
        return otherClientEnterLiveListener;
    }

    public static void unregisterOtherClientEnterLiveListener() {
        otherClientEnterLiveListener = null;
    }

    /**
     * Uses the same single-slot rule as the other-client listener.
     */
    public static void registerCloseLiveListener(CloseLiveListener listener) {
        closeLiveListener = listener;
    }

    public static CloseLiveListener getCloseLiveListener() {
        return closeLiveListener;
    }

    public static void unregisterCloseLiveListener() {
        closeLiveListener = null;
    }

    /**
     * The parameter livePullOptions is a LivePullIntentDataOptions and hides the static field of
     * the same name inside this method.
     */
    public static void intentToLjLive(final Activity activity, LivePullIntentDataOptions livePullOptions) {
        // Checks run in order: missing arguments, then an empty room code, then an empty user id.
        // Each failure shows a toast and starts nothing.
        if (activity == null || livePullOptions == null) {
            LiveToastUtil.showLongToast(activity, "live params can not be empty");
            return;
        }

        if (LiveStringUtil.isEmpty(livePullOptions.getLiveRoomCode())) {
            LiveLog.e("session", "LivePullActivity: Empty room");
            LiveToastUtil.showLongToast(activity, R.string.login_room_live_pull_yxtsdk);
            return;
        }

        if (LiveStringUtil.isEmpty(livePullOptions.getUserId())) {
            LiveLog.e("session", "LivePullActivity: Empty user");
            LiveToastUtil.showLongToast(activity, R.string.login_name_live_pull_yxtsdk);
            return;
        }

        // The remaining fields are passed on as given, without checks.
        Intent intent = ActivityRouter.createWaitingIntent(activity,
                livePullOptions.getLiveRoomCode(),
                livePullOptions.getLivePlayPwd(),
                livePullOptions.getUserLoginName(),
                livePullOptions.getLiveLjCode(),
                livePullOptions.getUserId(),
                livePullOptions.getUserName(),
                livePullOptions.getUserAvatar(),
                livePullOptions.getUserPoint());
        activity.startActivity(intent);
    }

    public static Context getContext() {
        return context;
    }
}
