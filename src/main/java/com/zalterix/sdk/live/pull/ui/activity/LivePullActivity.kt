/*
 * Hosts the live room screen. It builds the player and the paged UI, creates one presenter per
 * feature with this activity as listener, and joins the session by queue behind a waiting overlay.
 * When LiveSessionPresenter reports the session ready, onSessionReady fills chatInfo, playInfo and
 * playUrl, starts chat and gifts, and begins playback. Living, paused and completed callbacks then
 * toggle the loading, pause and completed overlays. Room messages arrive as event bus events on
 * the main thread and go to the matching presenter or view. The UI fragment may attach before or
 * after the session is ready, so initPullView is called from both sides.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate
import com.zalterix.sdk.live.lib.eventbus.user.HostProfileEvent
import com.zalterix.sdk.live.lib.helper.SingleButtonDialogBuilder
import com.zalterix.sdk.live.lib.helper.TwoButtonDialogBuilder
import com.zalterix.sdk.live.lib.ui.activity.LiveBaseActivity
import com.zalterix.sdk.live.lib.ui.listener.OnTwoButtonClickListener
import com.zalterix.sdk.live.lib.utils.DisplayUtil
import com.zalterix.sdk.live.lib.utils.LiveDialogUtil
import com.zalterix.sdk.live.player.view.LivePlayerStatusListener
import com.zalterix.sdk.live.player.view.LivePlayerView
import com.zalterix.sdk.live.player.zoom.LiveZoomLayout
import com.zalterix.sdk.live.player.zoom.LiveZoomManager
import com.zalterix.sdk.live.pull.LivePullManager
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.LivePlayInfo
import com.zalterix.sdk.live.pull.bean.chatMessage.LiveViewerSpeakStatus
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveJoinInfo
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandBean
import com.zalterix.sdk.live.pull.business.command.ui.LiveCommandLinkView
import com.zalterix.sdk.live.pull.business.command.ui.LiveCommandSignView
import com.zalterix.sdk.live.pull.business.lottery.entity.LotteryDrawEntity
import com.zalterix.sdk.live.pull.business.lottery.entity.LotteryResultEntity
import com.zalterix.sdk.live.pull.business.lottery.ui.LotteryDrawingView
import com.zalterix.sdk.live.pull.business.lottery.ui.LotteryResultView
import com.zalterix.sdk.live.pull.constant.VideoScaleType
import com.zalterix.sdk.live.pull.entity.ChatInfo
import com.zalterix.sdk.live.pull.event.message.AdUpdateEvent
import com.zalterix.sdk.live.pull.event.message.ClientOfflineEvent
import com.zalterix.sdk.live.pull.event.message.LiveCommandEvent
import com.zalterix.sdk.live.pull.event.message.LotteryActionEvent
import com.zalterix.sdk.live.pull.event.message.LotteryAttendeeEvent
import com.zalterix.sdk.live.pull.event.message.LotteryAwardeeEvent
import com.zalterix.sdk.live.pull.event.message.PlayerInfoCollectEvent
import com.zalterix.sdk.live.pull.event.message.PublicSilentEvent
import com.zalterix.sdk.live.pull.event.message.RoomStatusUpdateEvent
import com.zalterix.sdk.live.pull.event.message.ScantronStartEvent
import com.zalterix.sdk.live.pull.event.message.ScantronStopEvent
import com.zalterix.sdk.live.pull.event.message.SessionNameUpdateEvent
import com.zalterix.sdk.live.pull.event.message.ViewerStatusUpdateEvent
import com.zalterix.sdk.live.pull.manager.ActivityRouter
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.manager.LiveSoundHelper
import com.zalterix.sdk.live.pull.presenter.LiveAnswerPresenter
import com.zalterix.sdk.live.pull.presenter.LiveChatPresenter
import com.zalterix.sdk.live.pull.presenter.LiveChatStatusPresenter
import com.zalterix.sdk.live.pull.presenter.LiveCollectPresenter
import com.zalterix.sdk.live.pull.presenter.LiveCommandPresenter
import com.zalterix.sdk.live.pull.presenter.LiveGiftPresenter
import com.zalterix.sdk.live.pull.presenter.LiveNetworkPresenter
import com.zalterix.sdk.live.pull.presenter.LiveSessionPresenter
import com.zalterix.sdk.live.pull.ui.adapter.LiveUIAdapter
import com.zalterix.sdk.live.pull.ui.fragment.LivePullUIFragment
import com.zalterix.sdk.live.pull.ui.fragment.LiveZoomTipDialogFragment
import com.zalterix.sdk.live.pull.ui.listener.RateChangedStatusListener
import com.zalterix.sdk.live.pull.ui.widget.AnswerLayout
import com.zalterix.sdk.live.pull.ui.widget.BaseBottomView
import com.zalterix.sdk.live.pull.ui.widget.CollectLayout
import com.zalterix.sdk.live.pull.ui.widget.LandscapePlayOverlayView
import com.zalterix.sdk.live.pull.ui.widget.LiveAdLayout
import com.zalterix.sdk.live.pull.ui.widget.LivePlayCompletedView
import com.zalterix.sdk.live.pull.ui.widget.LivePlayLoadingView
import com.zalterix.sdk.live.pull.ui.widget.LivePlayPauseView
import com.zalterix.sdk.live.pull.ui.widget.LivePlayWaitingView
import com.zalterix.sdk.live.pull.ui.widget.LivePullPortraitView
import com.zalterix.sdk.live.pull.ui.widget.RatePopupWindow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播间：排队进入、播放、状态覆盖层、聊天、答题、签到、信息收集、抽奖和广告
 */
class LivePullActivity : LiveBaseActivity(), LiveSessionPresenter.IViewListener, LiveChatPresenter.IViewListener,
        LiveGiftPresenter.IViewListener, LiveAnswerPresenter.IViewListener, LiveCommandPresenter.IViewListener,
        LiveCollectPresenter.IViewListener, LiveNetworkPresenter.IViewListener, LiveUIAdapter.IFragmentListener,
        LivePlayerStatusListener, RateChangedStatusListener, BaseBottomView.ChangeLineListener {

    private lateinit var sessionPresenter: LiveSessionPresenter
    private lateinit var chatPresenter: LiveChatPresenter
    private lateinit var giftPresenter: LiveGiftPresenter
    private lateinit var answerPresenter: LiveAnswerPresenter
    private lateinit var commandPresenter: LiveCommandPresenter
    private lateinit var collectPresenter: LiveCollectPresenter
    private lateinit var networkPresenter: LiveNetworkPresenter
    /**
     * Needs no constructor arguments, so it is built with the activity; its listener is registered
     * only once the session is ready.
     */
    private val chatStatusPresenter = LiveChatStatusPresenter()
    private lateinit var playerView: LivePlayerView
    private lateinit var soundHelper: LiveSoundHelper
    /**
     * Set by updateFragment when the pager supplies the fragment; null until then, so every use
     * goes through a safe call.
     */
    private var uiFragment: LivePullUIFragment? = null
    /**
     * Null until onSessionReady; initPullView returns early while it is null.
     */
    private var chatInfo: ChatInfo? = null
    /**
     * The URL handed to the player. While it is null, onSessionLiving starts nothing and replay
     * does nothing.
     */
    private var playUrl: String? = null
    private var playInfo: LivePlayInfo? = null
    /**
     * The selected quality; changeStream maps high to L0, fluency to L2, and anything else,
     * including this standard start value, to L1.
     */
    private var videoRate = RatePopupWindow.VIDEO_RATE_STANDARD
    /**
     * True picks line A (HLS URLs), false picks line B (FLV URLs).
     */
    private var isLineA = true
    /**
     * Created only in portrait, and only when HLS quality URLs exist; otherwise the landscape
     * overlay owns the menu and this stays null.
     */
    private var ratePopupWindow: RatePopupWindow? = null
    private var sessionName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else runs, because onSessionReady later reads the room and user
        // from LiveInfoManager.
        if (savedInstanceState != null) {
            LiveInfoManager.getInstance().restore(savedInstanceState)
        }
        setContentView(R.layout.activity_live_pull_live_pull_yxtsdk)
        playerView = LivePlayerView(this, VideoScaleType.getBDPlayerViewMode(LivePullManager.getLiveOptions().videoScaleType))
        playerView.registerLivePlayerStatusListener(this)
        findViewById<FrameLayout>(R.id.player_container).addView(playerView)
        findViewById<ViewPager>(R.id.live_ui_pager).adapter = LiveUIAdapter(supportFragmentManager, this)
        // The pager starts on the second page, index 1, not the first.
        findViewById<ViewPager>(R.id.live_ui_pager).currentItem = 1
        soundHelper = LiveSoundHelper(this)

        sessionPresenter = LiveSessionPresenter(this, this)
        chatPresenter = LiveChatPresenter(this, this)
        giftPresenter = LiveGiftPresenter(this, this)
        answerPresenter = LiveAnswerPresenter(this, this)
        answerPresenter.init(findViewById<AnswerLayout>(R.id.answer_layout))
        commandPresenter = LiveCommandPresenter(this, this)
        commandPresenter.init(findViewById<LiveCommandSignView>(R.id.command_sign_view), findViewById<LiveCommandLinkView>(R.id.command_link_view))
        collectPresenter = LiveCollectPresenter(this, this)
        collectPresenter.init(findViewById<CollectLayout>(R.id.collect_layout))
        networkPresenter = LiveNetworkPresenter(this, this)
        networkPresenter.startMonitor()
        EventDelegate.register(this)
        LiveZoomManager.getInstance().setZoomView(findViewById<LiveZoomLayout>(R.id.zoom_layout))
        initOrientation()

        // The waiting overlay stays until onSessionReady hides it; its close action asks before
        // quitting.
        waitingView().showWaitingMode { showTwoButtonQuitDialog(R.string.close_alert_live_pull_yxtsdk) }
        sessionPresenter.joinByQueue(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LiveInfoManager.getInstance().save(outState)
    }

    override fun onDestroy() {
        // Unregistering first stops event handlers from running while the presenters and views
        // below are torn down.
        EventDelegate.unregister(this)
        overlayView().clearZoomListener()
        // The zoom manager comes from getInstance, so its reference to this activity's layout is
        // cleared here.
        LiveZoomManager.getInstance().setZoomView(null)
        networkPresenter.stopMonitor()
        sessionPresenter.onDestroy()
        chatPresenter.stopHeartBeatTimer()
        chatStatusPresenter.unregisterLiveChatStatusListener()
        uiFragment?.pullView?.destroyChatRoom()
        playerView.onDestroyPlay()
        soundHelper.stopSignVideo()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The collect form and then the pull view get the back press first. The == true check
        // treats a missing fragment or view as not consumed, and only then does the quit dialog
        // appear.
        if (collectPresenter.onBackPressed() || uiFragment?.pullView?.onBackAction() == true) {
            return
        }
        showTwoButtonQuitDialog(R.string.close_alert_live_pull_yxtsdk)
    }

    /**
     * These helpers call findViewById on every use instead of caching the views.
     */
    private fun waitingView(): LivePlayWaitingView = findViewById(R.id.play_waiting_view)

    private fun pauseView(): LivePlayPauseView = findViewById(R.id.play_pause_view)

    private fun completedView(): LivePlayCompletedView = findViewById(R.id.play_completed_view)

    private fun loadingView(): LivePlayLoadingView = findViewById(R.id.play_loading_view)

    private fun overlayView(): LandscapePlayOverlayView = findViewById(R.id.landscape_overlay_view)

    /**
     * 横屏：显示播放浮层（清晰度、全屏切换、关闭）并允许缩放画面，首次提示缩放手势；竖屏不缩放
     */
    private fun initOrientation() {
        // In portrait, zoom is reset and disabled, and none of the overlay listeners below are
        // registered.
        if (DisplayUtil.isPortrait(this)) {
            LiveZoomManager.getInstance().resetZoom()
            LiveZoomManager.getInstance().setZoomDisable()
            return
        }
        val overlay = overlayView()
        overlay.visibility = View.VISIBLE
        overlay.registerZoomListener()
        overlay.registerRateChangedStatusListener(this)
        overlay.setOnCloseBtnClickedListener { showTwoButtonQuitDialog(R.string.close_alert_live_pull_yxtsdk) }
        overlay.setChangeScreenClickedListener(object : LandscapePlayOverlayView.ChangeScreenClickedListener {
            override fun onSmallScreenClicked() {
                overlay.onSmallScreenMode()
                uiFragment?.pullView?.onSmallScreen()
            }

            override fun onFullScreenClicked() {
                overlay.onFullScreenMode()
                uiFragment?.pullView?.onFullScreen()
            }
        })
        // Starts in small-screen mode; the listener above switches modes and tells the pull view
        // to match.
        overlay.onSmallScreenMode()
        LiveZoomManager.getInstance().setZoomEnable()
        if (LiveZoomTipDialogFragment.shouldShowZoomTip()) {
            LiveZoomTipDialogFragment.showDialog(supportFragmentManager)
        }
    }

    //======================
    // 直播场次
    //======================

    override fun onSessionReady(info: LiveJoinInfo) {
        val room = info.room
        val liveUser = LiveInfoManager.getInstance().liveUser
        waitingView().hide()
        // Points from the join response go into the shared user, so initPullView's gift data shows
        // them.
        liveUser.userPoints = room.userPoint
        // The room number comes from LiveInfoManager, which holds what the login screen saved, not
        // from the join response.
        val chatInfo = ChatInfo(room.sessionId, room.chatRoomId, LiveInfoManager.getInstance().liveRoom.roomId)
        // Without user data, chatInfo keeps its defaults and the chat connection further down is
        // skipped.
        if (info.user != null) {
            chatInfo.attendeeId = info.user.attendeeId
            // silent 1 marks this viewer as muted on their own; any other value leaves them
            // unmuted.
            chatInfo.isSilentByPrivate = info.user.silent == 1
            chatInfo.baseCount = info.user.baseCount
        }
        this.chatInfo = chatInfo
        sessionName = room.sessionName
        playInfo = room.stream?.play
        // A missing zhiboToken is passed as an empty string rather than null.
        chatPresenter.initRongToken(liveUser.zhiboToken ?: "", 0)
        chatPresenter.startHeartBeatTimer(chatInfo.attendeeId)
        chatPresenter.initAnchorView(room.hostId)
        chatStatusPresenter.registerLiveChatStatusListener(room.sessionId, liveUser.userId)
        giftPresenter.initGiftBoard(room)
        // If the fragment attached before the session was ready, its pull view is set up now;
        // otherwise updateFragment does it later.
        uiFragment?.let { initPullView(it) }
        if (info.user != null) {
            chatPresenter.connectChat(info.user.token, chatInfo)
        }
        // Playback starts on the default HLS URL; line and quality changes go through changeStream
        // afterwards.
        playUrl = playInfo?.hlsUrl
        initRateMenu()
        // Called directly so playback begins now that playUrl is set.
        onSessionLiving()
    }

    private fun initPullView(fragment: LivePullUIFragment) {
        // Needs both the pull view and chatInfo. Whichever of onSessionReady and updateFragment
        // runs first returns here, and the second one does the setup.
        val pullView = fragment.pullView ?: return
        val info = chatInfo ?: return
        pullView.initChatRoom(info)
        pullView.setSessionName(sessionName)
        pullView.initGiftData(LiveInfoManager.getInstance().liveUser.userName, LiveInfoManager.getInstance().liveUser.userPoints)
        // Line switching is offered only when an FLV URL exists, since line B plays FLV.
        pullView.bottomPanel.setShowChangeLineView(!TextUtils.isEmpty(playInfo?.flvUrl))
        pullView.bottomPanel.registerChangeLineListener(this)
        (pullView as? LivePullPortraitView)?.rateView?.setOnClickListener { ratePopupWindow?.showRateMenu(it) }
    }

    /**
     * 清晰度菜单：竖屏挂在底栏的清晰度按钮上，横屏在播放浮层里
     */
    private fun initRateMenu() {
        // Without HLS quality URLs no menu is built, so in portrait ratePopupWindow stays null and
        // tapping the rate view does nothing.
        val urls = playInfo?.hlsUrls ?: return
        if (DisplayUtil.isPortrait(this)) {
            ratePopupWindow = RatePopupWindow(this)
            ratePopupWindow!!.registerRateChangedStatusListener(this)
            // Passes whether the L2, L1 and L0 URLs are non-empty, in that order, along with the
            // current rate.
            ratePopupWindow!!.initRateMenu(!TextUtils.isEmpty(urls.l2), !TextUtils.isEmpty(urls.l1), !TextUtils.isEmpty(urls.l0), videoRate)
        } else {
            overlayView().initRateMenu(urls, videoRate)
            overlayView().setLiveName(sessionName)
        }
    }

    override fun changeVideoRate(status: Int) {
        videoRate = status
        changeStream()
    }

    override fun onLineAChanged() {
        isLineA = true
        changeStream()
    }

    override fun onLineBChanged() {
        isLineA = false
        changeStream()
    }

    /**
     * 按当前线路（A：HLS，B：FLV）和清晰度（高清 L0、标清 L1、流畅 L2）换流播放
     */
    private fun changeStream() {
        val play = playInfo ?: return
        // Example: on line B with VIDEO_RATE_HIGH, urls is flvUrls and url is its l0. If l0 is
        // empty or flvUrls is null, playUrl falls back to play.flvUrl.
        val urls = if (isLineA) play.hlsUrls else play.flvUrls
        val url = when (videoRate) {
            RatePopupWindow.VIDEO_RATE_HIGH -> urls?.l0
            RatePopupWindow.VIDEO_RATE_FLUENCY -> urls?.l2
            else -> urls?.l1
        }
        playUrl = if (TextUtils.isEmpty(url)) (if (isLineA) play.hlsUrl else play.flvUrl) else url
        // The loading overlay stays until the player reports prepared in onLivePrepared.
        loadingView().show()
        playerView.changeUrl(playUrl)
    }

    override fun onSessionLiving() {
        pauseView().hide()
        completedView().hide()
        // With no URL yet, only the pause and completed overlays are cleared and nothing starts
        // playing.
        if (playUrl != null) {
            loadingView().show()
            playerView.playVideo(playUrl)
        }
    }

    override fun onSessionPaused() {
        loadingView().hide()
        pauseView().show()
        playerView.onPausePlay()
        uiFragment?.pullView?.onLivePaused()
    }

    override fun onSessionCompleted() {
        loadingView().hide()
        pauseView().hide()
        completedView().show()
        playerView.onStopPlay()
        uiFragment?.pullView?.onLiveCompleted()
    }

    override fun replay() {
        // Restarts only after something has played and while the completed overlay is hidden, so a
        // finished session is not restarted.
        if (playUrl != null && !completedView().isShow()) {
            playerView.onRestartPlay()
        }
    }

    override fun isPlayerPlaying(): Boolean = playerView.isPlayerPlaying

    override fun showTwoButtonQuitDialog(@StringRes resId: Int) {
        LiveDialogUtil.showTwoButtonDialog(TwoButtonDialogBuilder(this)
                .setTitle(R.string.alert_live_pull_yxtsdk)
                .setContent(resId)
                .setLeftButtonText(R.string.cancel_live_pull_yxtsdk)
                .setRightButtonText(R.string.sure_live_pull_yxtsdk), object : OnTwoButtonClickListener {
            // Cancel only closes the dialog.
            override fun onLeftClick() {
            }

            override fun onRightClick() {
                quit()
            }
        })
    }

    override fun showSingleQuitDialog(@StringRes resId: Int) {
        LiveDialogUtil.showSingleButtonDialog(SingleButtonDialogBuilder(this)
                .setTitle(R.string.alert_live_pull_yxtsdk)
                .setContent(resId)
                .setButtonText(R.string.sure_live_pull_yxtsdk)) { quit() }
    }

    override fun showErrorDialog() {
        showErrorDialog(R.string.live_load_failed_live_pull_yxtsdk)
    }

    override fun showErrorDialog(@StringRes resId: Int) {
        showSingleQuitDialog(resId)
    }

    override fun gotoLogin(sessionId: String?, roomId: String?) {
        // sessionId and roomId are ignored; the login screen opens and this one finishes.
        startActivity(ActivityRouter.createLogin(this))
        finish()
    }

    private fun quit() {
        // The close listener set on LivePullManager, if there is one, is told before the activity
        // finishes.
        LivePullManager.getCloseLiveListener()?.onLiveClosed()
        finish()
    }

    //======================
    // 播放器
    //======================

    override fun onLivePrepared() {
        loadingView().hide()
        uiFragment?.pullView?.onLivePrepared()
    }

    override fun onLiveCompleted() {
        // The end of the stream is not taken as the end of the session; the session presenter
        // re-checks the status after a delay.
        sessionPresenter.refreshLiveStatusDelay()
    }

    override fun onLiveFailed() {
        uiFragment?.pullView?.onLiveFailed()
        // A playback failure also triggers the delayed status re-check, after the pull view shows
        // the failure.
        sessionPresenter.refreshLiveStatusDelay()
    }

    //======================
    // 聊天、礼物
    //======================

    override fun updateFragment(fragment: LivePullUIFragment) {
        // Runs when the pager creates the fragment, which may happen before or after
        // onSessionReady.
        uiFragment = fragment
        initPullView(fragment)
    }

    override fun updateAnchor(hostName: String?, hostAvatar: String?) {
        uiFragment?.pullView?.setAnchorView(hostName, hostAvatar)
    }

    override fun refreshChatRoom() {
        uiFragment?.pullView?.registerChatHandler()
    }

    override fun showConfirmDialog(@StringRes resId: Int) {
        LiveDialogUtil.showSingleButtonDialog(SingleButtonDialogBuilder(this)
                .setTitle(R.string.alert_live_pull_yxtsdk)
                .setContent(resId)
                .setButtonText(R.string.sure_live_pull_yxtsdk), null)
    }

    override fun bindPhone() {
        // Opens login without finishing, so the live room stays underneath.
        startActivity(ActivityRouter.createLogin(this))
    }

    //======================
    // 答题、签到、信息收集
    //======================

    override fun playSound() {
        soundHelper.playSignVoice()
    }

    override fun makeViewUp(view: View) {
        view.bringToFront()
    }

    override fun showLinkMode(bean: LiveCommandBean) {
        if (TextUtils.isEmpty(bean.link)) {
            return
        }
        // If no app can open the link, the exception is swallowed and nothing appears.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bean.link)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun keepInPortrait() {
        // Locks the screen to portrait; enableSwitchOrientation below lifts the lock.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun enableSwitchOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    //======================
    // 直播间消息
    //======================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomStatusUpdate(event: RoomStatusUpdateEvent) {
        // The new status data is stored first so the immediate refresh works from it.
        sessionPresenter.updateRoomStatusInfo(event.data)
        sessionPresenter.refreshLiveStatusNow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionNameUpdate(event: SessionNameUpdateEvent) {
        uiFragment?.pullView?.setSessionName(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostProfileUpdate(event: HostProfileEvent) {
        updateAnchor(event.data.realName, event.data.avatarUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublicSilent(event: PublicSilentEvent) {
        // The == true comparison makes a null payload mean not muted.
        uiFragment?.pullView?.setSilentStatus(event.data == true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewerStatusUpdate(event: ViewerStatusUpdateEvent) {
        val status: LiveViewerSpeakStatus = event.data
        // speakStatus "0" mutes this viewer; any other value, including null, unmutes.
        uiFragment?.pullView?.setSilentStatus("0" == status.speakStatus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScantronStart(event: ScantronStartEvent) {
        answerPresenter.showAnswerView(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScantronStop(event: ScantronStopEvent) {
        answerPresenter.hideAnswerView(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommand(event: LiveCommandEvent) {
        commandPresenter.showView(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerInfoCollect(event: PlayerInfoCollectEvent) {
        collectPresenter.showCollectView(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdUpdate(event: AdUpdateEvent) {
        val adLayout = findViewById<LiveAdLayout>(R.id.ad_layout)
        // The ad shows only when enableAd is 1; a null payload or any other value hides it.
        if (event.data != null && event.data.enableAd == 1) {
            adLayout.setAdUrl(event.data.adLink)
            adLayout.show()
        } else {
            adLayout.hide()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLotteryAction(event: LotteryActionEvent) {
        val drawingView = findViewById<LotteryDrawingView>(R.id.lottery_drawing_view)
        // A new draw hides any earlier result first.
        findViewById<LotteryResultView>(R.id.lottery_result_view).hide()
        drawingView.initEntity(LotteryDrawEntity(event.data.title, event.data.count))
        drawingView.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLotteryAttendee(event: LotteryAttendeeEvent) {
        val drawingView = findViewById<LotteryDrawingView>(R.id.lottery_drawing_view)
        // Attendees can arrive with no earlier action event; the drawing view is then set up from
        // this event and shown.
        if (drawingView.isShow()) {
            drawingView.updateUsers(event.data.attendees)
        } else {
            drawingView.initEntity(LotteryDrawEntity(event.data.title, event.data.count))
            drawingView.initUsers(event.data.attendees)
            drawingView.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLotteryAwardee(event: LotteryAwardeeEvent) {
        val info = event.data
        val userId = LiveInfoManager.getInstance().liveUser.userId
        // Compares each winner's ID with the signed-in user; only a match offers the edit-info
        // form below.
        val isMyselfWon = info.awardees.any { it.userId == userId }
        findViewById<LotteryDrawingView>(R.id.lottery_drawing_view).hide()
        val resultView = findViewById<LotteryResultView>(R.id.lottery_result_view)
        resultView.initEntity(LotteryResultEntity(info.title, info.count, isMyselfWon))
        resultView.initUsers(info.awardees)
        resultView.show()
        if (isMyselfWon) {
            resultView.showEditInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClientOffline(event: ClientOfflineEvent) {
        // Refreshing, playback and chat stop before the offline overlay appears. Its first action
        // reopens the waiting screen and finishes this one; the second quits.
        sessionPresenter.stopRefreshTimer()
        playerView.onStopPlay()
        uiFragment?.pullView?.quitChatRoom()
        waitingView().showOfflineMode(getString(R.string.other_device_name_live_pull_yxtsdk), {
            startActivity(ActivityRouter.createWaitingIntent(this))
            finish()
        }, { quit() })
        // The listener set on LivePullManager, if any, is told only after the screen has switched
        // to offline.
        LivePullManager.getOtherClientEnterLiveListener()?.onOtherClientEnter(this)
    }
}
