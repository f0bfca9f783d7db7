/*
 * Drives a cloud video view that plays an optional advertisement first and then the course video
 * or mp3 audio, with controls for full screen, screen lock, definition (rate) choice and episode
 * choice. Playback begins at one of the public play, playNewModel or playVideoWithToken entry
 * points. These may first fetch a play model, a rate list and a token over HTTP, then hand a URL
 * to the base class's play methods. Player state changes return through onPlayerStateChanged,
 * which switches the UI between advertisement mode and course mode according to
 * advertisementBean.isPlayCompleted(). Fields such as sourceUrl, sourceKngId, sourceVideoId,
 * mLastPos and isPlayEncryptVideo carry the current media between the HTTP callbacks, replay,
 * network recovery and rate switching, so every path that changes the media must keep them in
 * step.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.course.bplayer.PlayerAdvertisementStatusListener;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.R2;
import com.zalterix.sdk.course.bplayer.adapter.CodeRateAdapter;
import com.zalterix.sdk.course.bplayer.adapter.SelectedAdapter;
import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.bean.BaiduBean;
import com.zalterix.sdk.course.bplayer.bean.SelectBean;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.bplayer.utils.DialogUtils;
import com.zalterix.sdk.course.bplayer.utils.DisplayUtils;
import com.zalterix.sdk.course.bplayer.utils.ImageLoadUtil;
import com.zalterix.sdk.course.bplayer.utils.ScreenSwitchUtils;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.bean.NewPlayListItem;
import com.zalterix.sdk.course.lib.bean.NewVideoItem;
import com.zalterix.sdk.course.lib.bean.VideoInfo;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Description：百度播放器界面
 *
 * @deprecated
 */
@NBSInstrumented
@Deprecated
public class MplayerView extends MplayerViewBase {
    /**
     * These views are injected by ButterKnife from R2 ids, and the code below uses them without
     * null checks, so binding must have happened before any method here is called.
     */
    @BindView(R2.id.rl_top_bar)
    protected RelativeLayout rlTopBar;
    @BindView(R2.id.ll_top_bar_back)
    protected LinearLayout llTopBarBack;
    @BindView(R2.id.rl_bottom_container_view)
    protected RelativeLayout rlBottomContainerView;
    @BindView(R2.id.tv_video_title)
    protected TextView tvVideoTitle;
    @BindView(R2.id.tv_selected_video_position)
    protected TextView tvSelectedVideoPosition;
    @BindView(R2.id.ll_select_video_selections)
    protected LinearLayout llSelectVideoSelections;
    @BindView(R2.id.tv_video_rate)
    protected TextView tvVideoRate;
    @BindView(R2.id.rl_video_player_container)
    protected RelativeLayout rlVideoPlayerContainer;
    @BindView(R2.id.img_replay)
    protected ImageView img_replay;
    @BindView(R2.id.ll_replay_view)
    protected RelativeLayout ll_replay_view;
    @BindView(R2.id.rl_audio)
    protected RelativeLayout rlAudio;
    @BindView(R2.id.tv_touch_replay)
    protected TextView tv_touch_replay;
    @BindView(R2.id.img_audio_animation)
    protected ImageView imgAudioAnimation;
    @BindView(R2.id.img_back)
    protected ImageView imgBack;
    @BindView(R2.id.img_lock_screen)
    protected ImageView imgLockScreen;
    @BindView(R2.id.img_download_video)
    protected ImageView imgDownloadVideo;
    @BindView(R2.id.rl_download_video)
    protected RelativeLayout rlDownloadVideo;
    @BindView(R2.id.img_full_screen)
    protected ImageView imgFullScreen;
    @BindView(R2.id.rl_video_rate)
    protected RelativeLayout rlVideoRate;
    @BindView(R2.id.rl_full_screen)
    protected RelativeLayout rlFullScreen;

    /**
     * Spins imgAudioAnimation from 0 to 360 degrees every 5000 ms, repeating forever, while an mp3
     * plays. It is built in initRotateAnimation, started by initMp3View or resumeMP3Animation, and
     * paused or ended by pauseMP3Animation.
     */
    private ObjectAnimator mp3RotateAnimator;
    /**
     * Rate entries shown in the definition popup, one BaiduBean per source URL. initRatesList
     * replaces the list on each call, so entries from earlier media do not build up.
     */
    private List<BaiduBean> entities;
    private ProgressDialog mProgress;
    private CodeRateAdapter mVideoResourceAdapter;
    private static final String POWER_LOCK = "MplayerView";
    /**
     * Receives the events that onTouchEvent forwards during course playback, and turns taps into
     * control toggles and double taps into pause or resume.
     */
    private GestureDetector currentGestureDetector;
    private ScreenSwitchUtils instanceSSU;

    private final int CONTROL_LOCK = 19;
    private int currentPos = 0;
    private boolean isLocal = false;
    /**
     * When true, taps only toggle the lock icon, and controlHidden, showControllers and the
     * orientation branch of refreshMenuBar leave the bars alone.
     */
    private boolean isScreenLock = false;
    /**
     * Set just before this class changes orientation itself, so the next onViewConfigChanged
     * returns at once and clears it instead of redoing the layout.
     */
    private boolean isHandle = false;
    private boolean isRestart = false;
    /**
     * 1-based index of the episode being shown; showSelectedWindow marks entry currentSelectedNum
     * - 1 as current.
     */
    private int currentSelectedNum = 1;
    private PopupWindow popupWindow;
    private boolean isFromStart = true;
    private boolean isStore;
    private String sourceVideoId;
    private String sourceKngId;
    private String sourceFileId;
    private String sourceVideoTitle;
    /**
     * True when the course must be played through getVideoToken (a kngId/videoId pair exists);
     * false when sourceUrl is played directly.
     */
    private boolean isPlayEncryptVideo = false;
    private boolean isDownload;
    private String logoUrl;
    /**
     * Index of the rate last picked in the popup, -1 until a pick is made.
     */
    int previousRatePosition = -1;
    PlayerAdvertisementStatusListener playerAdvertisementStatusListener = null;
    private boolean isFullscreen = false;
    private boolean isFullScreenOnly = false;
    private boolean isRateVisibility = true;
    /**
     * Last state handled by onPlayerStateChanged, used to drop repeated notifications of the same
     * state.
     */
    protected BDCloudVideoView.PlayerState currentStatus = BDCloudVideoView.PlayerState.STATE_IDLE;
    /**
     * Set by interruptPlayingVideo so that resumeInterruptedVideo resumes only playback that this
     * pair paused.
     */
    boolean isInterrupt = false;
    /**
     * Set when the user confirms the mobile-data dialog, after which judgePlayNew stops prompting
     * on mobile networks.
     */
    boolean isAllowPlay = false;
    /**
     * Set when the network leaves Wi-Fi (no network, outage or mobile) so that the next Wi-Fi
     * report in judgePlayNew restarts playback once.
     */
    boolean isWifiPlay = false;
    /**
     * True from the start of list playback in play(List<VideoInfo>...) until the player reports
     * STATE_PREPARED.
     */
    boolean isRequesting = false;

    public MplayerView(Activity context) {
        super(context);
    }

    /**
     * 获取播放总状态
     *
     * @param nowState
     */
    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStateChanged(nowState);
        // The state is read back from bVideoView instead of taken from nowState, and compared with
        // currentStatus, so a repeated report of the same state does nothing.
        BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
        if (currentStatus == status) {
            return;
        }
        currentStatus = status;
        if (status == BDCloudVideoView.PlayerState.STATE_IDLE) {
        } else if (status == BDCloudVideoView.PlayerState.STATE_ERROR) {
            // uiEventError stores the position and shows the replay panel. The listener then
            // depends on the phase: the course listener gets onPlayError, while during the
            // advertisement the advertisement listener is sent onPlayStart.
            uiEventError();
            if (advertisementBean.isPlayCompleted()) {
                if (playerStatusListener != null) {
                    playerStatusListener.onPlayError(getContext());
                }
            } else {
                if (playerAdvertisementStatusListener != null) {
                    playerAdvertisementStatusListener.onPlayStart(getContext());
                }
            }
        } else if (status == BDCloudVideoView.PlayerState.STATE_PREPARING) {
            //初始化播放信息
            controlHidden();
            // Preparing hides the controls, the replay panel and the audio cover. The cover comes
            // back only for course mp3 sources, never for the advertisement.
            ll_replay_view.setVisibility(View.GONE);
            rlAudio.setVisibility(View.GONE);
            if (advertisementBean.isPlayCompleted()) {
                if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith(".mp3")) {
                    initMp3View();
                } else {
                    rlAudio.setVisibility(View.GONE);
                }
            }
            // A visible controller restarts its hide timer, so the bar fades on its own while the
            // media loads.
            if (mediaController.getVisibility() == View.VISIBLE) {
                startBottomBarInvisibleTimer();
            }

        } else if (status == BDCloudVideoView.PlayerState.STATE_PREPARED) {
            // If the base class marked the view as paused by onPause, a course that finishes
            // preparing is paused at once so it does not start in the background.
            isRequesting = false;
            if (advertisementBean.isPlayCompleted()) {
                if (isPausedByOnPause) {
                    pause();
                }
            }
        } else if (status == BDCloudVideoView.PlayerState.STATE_PAUSED) {
            if (advertisementBean.isPlayCompleted()) {
                //如果是课程，mp3的动画需要暂停
                pauseMP3Animation();
                if (playerStatusListener != null) {
                    playerStatusListener.onPlayPause(getContext());
                }
                // The pause position is kept in mLastPos so that replay, rate switching and token
                // requests resume from this point.
                mLastPos = bVideoView.getCurrentPosition();
                //播放广告，但是广告可能不是img，需要进行区分的
                if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.getLogoUrl())) {
                    sdk_play_advertisementimgview.setVisibility(View.VISIBLE);
                    ImageLoadUtil.LoadImg(getContext(), sdk_play_advertisementimgview.getIm_sdk_play_ad_pic(), advertisementBean.getLogoUrl(), R.drawable.sdk_player_advertisement_fail_pic);
                }
                setMarqueeGone();
            } else {
                if (playerAdvertisementStatusListener != null) {
                    playerAdvertisementStatusListener.onPlayPause(getContext());
                }
            }


        } else if (status == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
            // Completion counts only within 10 seconds of the end. For example, with a duration of
            // 600000 ms, position 595000 gives 605000 > 600000, which is a real completion;
            // position 300000 takes the error path and shows the replay panel.
            if (bVideoView.getCurrentPosition() + 10000 > bVideoView.getDuration()) {
                if (!advertisementBean.isPlayCompleted()) {
                    uiAdvertisementEventComplete();
                } else {
                    if (playerStatusListener != null) {
                        playerStatusListener.onPlayComplete(getContext());
                    }
                    stopMarqueeText();
                    uiEventComplete();
                    // The gesture view and mLastPos are reset to 0 so that replay after a finished
                    // course starts from the beginning.
                    media_bplaygesturedetectorView.actionUp(0);
                    mLastPos = 0;
                }
            } else {
                uiEventError();
            }
        } else if (status == BDCloudVideoView.PlayerState.STATE_PLAYING) {

            if (!advertisementBean.isPlayCompleted()) {
                //播放广告
                int duration_a = bVideoView.getDuration() / 1000;
                if (duration_a > 0) {
                    tv_sdk_advertisement_timing.setText("" + duration_a);
                }
                mediaController.setOnSimpleMediaControllerTimerCallBack(new SimpleMediaController.OnSimpleMediaControllerTimerCallBack() {
                    @Override
                    public void onPositionUpdate(int currentPosition, int duration) {
                        int second = (duration - currentPosition) / 1000;
                        if (second > 0) {
                            tv_sdk_advertisement_timing.setText("" + second);
                        } else {
                            uiAdvertisementEventComplete();
                        }
                    }
                });
                linear_sdk_advertisement_timing.setVisibility(View.VISIBLE);
                tv_sdk_advertisement_timing.setVisibility(View.VISIBLE);
                linear_sdk_advertisement_bottom_adjust.setVisibility(View.VISIBLE);
                if (playerAdvertisementStatusListener != null) {
                    playerAdvertisementStatusListener.onPlayStart(getContext());
                }
                setMarqueeGone();
            } else {
                //播放课程
                resumeMP3Animation();
                tv_sdk_advertisement_timing.setText("");
                linear_sdk_advertisement_timing.setVisibility(View.GONE);
                tv_sdk_advertisement_timing.setVisibility(View.GONE);
                linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
                mediaController.setOnSimpleMediaControllerTimerCallBack(null);
                if (playerStatusListener != null) {
                    playerStatusListener.onPlayStart(getContext());
                }
                setMarqueeShow();
            }
            // The pause image is hidden on every start of play, advertisement or course.
            if (advertisementBean != null && advertisementBean.getLogoUrl() != null) {
                sdk_play_advertisementimgview.setVisibility(View.GONE);
            }

            // Every entry into PLAYING checks the network again, so playback that starts on mobile
            // data without permission is stopped and the dialog is shown.
            judgePlayNew();
            ll_replay_view.setVisibility(View.GONE);
            setCachingViewVisibility(false);
            rlAudio.setVisibility(View.GONE);
            if (advertisementBean.isPlayCompleted()) {
                if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith(".mp3")) {
                    initMp3View();
                } else {
                    rlAudio.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 广告播放结束，接下来就是播放课程
     */
    private void uiAdvertisementEventComplete() {
        // The guard runs the switch once per advertisement, because both the countdown callback
        // and the completed state can call this method.
        if (!advertisementBean.isPlayCompleted()) {
            tv_sdk_advertisement_timing.setText("");
            linear_sdk_advertisement_timing.setVisibility(View.GONE);
            tv_sdk_advertisement_timing.setVisibility(View.GONE);
            linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
            mediaController.setOnSimpleMediaControllerTimerCallBack(null);
            // playCompleted must become true before the course is requested, because getVideoToken
            // replaces its arguments with the advertisement's ids while this flag is false.
            advertisementBean.setPlayCompleted(true);
            resetVolum(true);
            // In landscape the back icon is hidden and made unclickable once the course takes
            // over.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imgBack.setClickable(false);
                imgBack.setVisibility(View.INVISIBLE);
            }
            if (playerAdvertisementStatusListener != null) {
                playerAdvertisementStatusListener.onPlayComplete(getContext());
            }
            //进入真正的视频
            if (isPlayEncryptVideo) {
                getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, false);
            } else {
                play(sourceUrl, isLocal, isFullScreenOnly, mLastPos / 1000, sourceVideoTitle, isDownload, logoUrl, isStore, isRateVisibility);
            }
        }
    }

    private void uiEventComplete() {
        setCachingViewVisibility(false);
        reSetRender();
        // The replay panel text is set only when the panel was hidden, so a panel already shown by
        // an error keeps its text.
        if (ll_replay_view.getVisibility() == View.GONE) {
            tv_touch_replay.setText(getResources().getString(R.string.replay_complete));
            ll_replay_view.setVisibility(View.VISIBLE);
        }
        rlAudio.setVisibility(View.GONE);
        // When the session disables the replay button, the icon is swapped, the button is disabled
        // and the text reads play complete.
        boolean isShowReplay = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isShowReplayBtn();
        if (!isShowReplay) {
            img_replay.setImageResource(R.drawable.sdk_player_rplay_solnevik);
            img_replay.setEnabled(false);
            tv_touch_replay.setText(getResources().getString(R.string.play_complete));
        }
    }

    private void uiEventError() {
        // The current position is saved before the UI resets, so tapping replay resumes where the
        // error happened.
        mLastPos = bVideoView.getCurrentPosition();
        setMarqueeGone();
        setCachingViewVisibility(false);
        reSetRender();
        rlAudio.setVisibility(View.GONE);
        // An error shows the replay panel with an enabled button and the API error text, but only
        // if the panel was hidden.
        if (ll_replay_view.getVisibility() == View.GONE) {
            ll_replay_view.setVisibility(View.VISIBLE);
            img_replay.setImageResource(R.drawable.sdk_player_replay_cs);
            img_replay.setEnabled(true);
            tv_touch_replay.setText(getResources().getString(R.string.sdk_p_video_api_error));
        }
    }

    public void setPlayerAdvertisementStatusListener(PlayerAdvertisementStatusListener playerAdvertisementStatusListener) {
        this.playerAdvertisementStatusListener = playerAdvertisementStatusListener;
    }

    public MplayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 隐藏屏幕中间的控制器
     */
    @Override
    protected void controlHidden() {
        // While locked, only the lock icon is hidden and the top bar and controller stay as they
        // are. Otherwise all three are hidden and any rate or episode popup is dismissed.
        if (isScreenLock) {
            imgLockScreen.setVisibility(View.GONE);
        } else {
            rlTopBar.setVisibility(View.GONE);
            mediaController.setVisibility(View.GONE);
            imgLockScreen.setVisibility(View.GONE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void init(Activity context) {
        // The order is required: the base init comes first, then initView wires listeners and
        // default visibility, then setParticularViews applies the episode and rate rules on top.
        super.init(context);
        initView();
        setParticularViews();
    }

    protected void initView() {
        super.initView();
        // The gesture view gets the video view and this player so it can act on the playback; its
        // touch input comes from onTouchEvent.
        media_bplaygesturedetectorView.setbVideoView(bVideoView, this);
        currentGestureDetector = new GestureDetector(mContext, new MyGestureListener());
        llTopBarBack.setOnClickListener(this);
        tvSelectedVideoPosition.setOnClickListener(this);
        llSelectVideoSelections.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgLockScreen.setOnClickListener(this);
        rlDownloadVideo.setOnClickListener(this);
        rlVideoRate.setOnClickListener(this);
        rlFullScreen.setOnClickListener(this);
        mProgress = new ProgressDialog(mContext);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setMessage(getResources().getString(R.string.sdk_p_play_video_progress));
        img_replay.setOnClickListener(this);
        // The screen switcher gets the application context, and onStartChangeOrientation and
        // onStopChangeOrientation drive it.
        instanceSSU = new ScreenSwitchUtils(mContext.getApplicationContext());
        isFullscreen = false;
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, POWER_LOCK);
        imgDownloadVideo.setOnClickListener(this);
        imgFullScreen.setOnClickListener(this);
        tvVideoRate.setOnClickListener(this);
        // The bottom container stays hidden until addBottomCustomView puts a view in it.
        rlBottomContainerView.setVisibility(View.GONE);
        rlTopBar.setOnClickListener(this);
        rlTopBar.setVisibility(View.GONE);
        imgLockScreen.setVisibility(View.GONE);
        // The session decides whether the back icon is visible. It is made clickable either way,
        // and refreshMenuBar and full-screen setup later change both.
        boolean isShowBackBtn = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isShowBackBtn();
        if (isShowBackBtn) {
            imgBack.setVisibility(View.VISIBLE);
        } else {
            imgBack.setVisibility(View.INVISIBLE);
        }
        imgBack.setClickable(true);
        initPlayLoadingImg();
        initRotateAnimation();
    }

    /**
     * 初始化播放加载图片
     */
    private void initPlayLoadingImg() {
        // The loading image depends on the app type, which is checked for 1, 0 and 2. Type 2 hides
        // the image and shows the loading layout instead, and any other value leaves the current
        // image in place.
        if (PlaymoduleLogic.getIns(getContext()).getAppType() == 1) {
            imgLoadingVideo.setImageResource(R.drawable.sdk_player_buffering_ly);
        } else if (PlaymoduleLogic.getIns(getContext()).getAppType() == 0) {
            imgLoadingVideo.setImageResource(R.drawable.sdk_player_icon_golden_team_loading);
        } else if (PlaymoduleLogic.getIns(getContext()).getAppType() == 2) {
            imgLoadingVideo.setVisibility(View.GONE);
            imgLoadingVideo.setImageResource(R.drawable.sdk_player_icon_webschool_loading);
            linear_loading_play.setVisibility(View.VISIBLE);
        }
    }

    private void initRotateAnimation() {
        // The linear interpolator with RESTART mode gives a constant-speed spin with no easing at
        // each loop boundary.
        mp3RotateAnimator = ObjectAnimator.ofFloat(imgAudioAnimation, "rotation", 0f, 360f);
        mp3RotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mp3RotateAnimator.setDuration(5000);
        LinearInterpolator lin = new LinearInterpolator();
        mp3RotateAnimator.setInterpolator(lin);
        mp3RotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mp3RotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }


    /**
     * 设置个别视图
     */
    private void setParticularViews() {
        //设置选集的信息
        if (PlaymoduleLogic.getIns(getContext()).getSelectNum() <= 1) {
            // With zero or one episode the episode selector is hidden and both of its click
            // targets are disabled.
            tvSelectedVideoPosition.setVisibility(View.GONE);
            tvSelectedVideoPosition.setEnabled(false);
            llSelectVideoSelections.setEnabled(false);

        }
        // Rate visibility off hides the rate control; otherwise it is shown only in full screen,
        // and portrait keeps its current state.
        if (!isRateVisibility) {
            showRate(false);
        } else {
            if (isFullscreen) {
                showRate(true);
            }
        }
    }

    /**
     * 隐藏选集的信息
     */
    private void hideSelectedNum() {
        tvSelectedVideoPosition.setVisibility(View.GONE);
        tvSelectedVideoPosition.setEnabled(false);
        llSelectVideoSelections.setEnabled(false);
    }

    /**
     * 确定选集的信息
     */
    private void confirmSelectedNum() {
        // Shows and enables the selector only for more than one episode; otherwise hideSelectedNum
        // applies.
        if (PlaymoduleLogic.getIns(getContext()).getSelectNum() > 1) {
            tvSelectedVideoPosition.setVisibility(View.VISIBLE);
            tvSelectedVideoPosition.setEnabled(true);
            llSelectVideoSelections.setEnabled(true);
        } else {
            hideSelectedNum();
        }
    }

    private void initEntities() {
        entities = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        // NBS enter and exit bracket the whole handler so the click is traced. The base class then
        // handles its own ids before the ids checked here.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        // 库模块中的资源 id 不是常量，不能用 switch
        int id = view.getId();
        if (id == R.id.tv_video_rate || id == R.id.rl_video_rate) {
            // Opening the rate popup also restarts the hide timer so the bar stays while the user
            // picks.
            showPopupWindow(tvVideoRate);
            startBottomBarInvisibleTimer();
        } else if (id == R.id.img_lock_screen) {
            // refreshMenuBar(true) takes the lock-toggle branch, not the orientation branch.
            refreshMenuBar(true);
        } else if (id == R.id.img_download_video || id == R.id.rl_download_video) {
            // Token playback passes the current video id to the download; direct playback passes
            // an empty id.
            if (isPlayEncryptVideo) {
                PlaymoduleLogic.getIns(getContext()).downloadVideo(sourceKngId, sourceFileId, sourceVideoId, sourceUrl, sourceVideoTitle);
            } else {
                PlaymoduleLogic.getIns(getContext()).downloadVideo(sourceKngId, sourceFileId, "", sourceUrl, sourceVideoTitle);
            }
            startBottomBarInvisibleTimer();
        } else if (id == R.id.img_full_screen || id == R.id.rl_full_screen || id == R.id.linear_sdk_advertisement_full) {
            // The toggle reads the real window state of the activity, not isFullscreen, so it
            // follows the screen even when the field is out of step.
            if (ScreenSwitchUtils.isFullScreen((Activity) getContext())) {
                quitFullScreen();
            } else {
                fullScreen();
            }
        } else if (id == R.id.ll_top_bar_back) {
            topBarBackClicked();
        } else if (id == R.id.img_replay) {
            replay();
        } else if (id == R.id.tv_selected_video_position) {
            showSelectedWindow(tvSelectedVideoPosition);
        } else if (id == R.id.ll_select_video_selections) {
            showSelectedWindow(tvSelectedVideoPosition);
        } else if (id == R.id.img_back) {
            // A full-screen-only player always finishes the activity on back; otherwise back
            // leaves full screen first and finishes only from portrait.
            if (isFullScreenOnly) {
                mContext.finish();
            } else {
                if (ScreenSwitchUtils.isFullScreen((Activity) getContext())) {
                    quitFullScreen();
                } else {
                    mContext.finish();
                }
            }
        } else if (id == R.id.linear_sdk_advertisement_timing) {
            // Skipping the advertisement hides the countdown, detaches the timer callback, logs
            // the close action, and then hands over to the course through
            // uiAdvertisementEventComplete.
            linear_sdk_advertisement_timing.setVisibility(View.GONE);
            tv_sdk_advertisement_timing.setVisibility(View.GONE);
            linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
            mediaController.setOnSimpleMediaControllerTimerCallBack(null);
            resetVolum(true);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imgBack.setClickable(false);
                imgBack.setVisibility(View.INVISIBLE);
            }
            LogDetailUtils.logInfoActionUp(LogActionEnum.advertisementClose);
            uiAdvertisementEventComplete();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void topBarBackClicked() {
        // isHandle is set first so the configuration change caused by quitFullScreen is skipped in
        // onViewConfigChanged, which would otherwise redo the layout.
        isHandle = true;
        if (isFullscreen && !isFullScreenOnly) {
            isFullscreen = false;
            refreshMenuBar(false);
            quitFullScreen();
            PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            mContext.finish();
        }
    }

    private void fullScreen() {
        // isFullscreen is set before refreshMenuBar so it lays out the landscape bars, and
        // isHandle stops onViewConfigChanged from handling the same rotation again.
        isHandle = true;
        isFullscreen = true;
        PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_LANDSCAPE);
        setFullScreen();
        refreshMenuBar(false);
    }

    /**
     * 重新播放
     */
    public void replay() {
        // Replay needs a network for remote media and only shows a toast when there is none. A
        // finished advertisement replays the course from mLastPos, either through a token or
        // directly; an unfinished one restarts the advertisement from 0.
        mediaController.setChangeSpeed(false);
        showControllers(true);
        if (!isLocal) {
            Activity instance = mContext;
            CommitteeNetworkStatus cns = NetWorkUtils.getInstance(getContext()).nowNetStatus(instance);
            if (cns == CommitteeNetworkStatus.NO_NETWORK || cns == CommitteeNetworkStatus.OUTAGE) {
                Toast.makeText(mContext, mContext.getString(R.string.sdk_check_network), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (advertisementBean.isPlayCompleted()) {
            if (isPlayEncryptVideo) {
                getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, true);
            } else {
                play(sourceUrl, mLastPos);
            }
        } else {
            //如果中断了正在播放的广告
            if (TextUtils.isEmpty(advertisementBean.getPlayUrl())) {
                getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
            } else {
                playWithTokenOriginal(advertisementBean.getPlayUrl(), "", 0, true);
            }
        }
        // This check matches "mp3" without the dot, unlike the ".mp3" checks elsewhere, and shows
        // the audio cover only if it was hidden.
        if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith("mp3") && rlAudio.getVisibility() == View.GONE) {
            rlAudio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 中断正在播放的视频
     */
    @Override
    public void interruptPlayingVideo() {
        // Marks the pause as an outside interruption so resumeInterruptedVideo knows it may
        // resume.
        isInterrupt = true;
        pause();
        startBottomBarInvisibleTimer();
    }

    /**
     * 重新开始暂停的视频
     */
    @Override
    public void resumeInterruptedVideo() {
        // Resumes only when interruptPlayingVideo paused the video, then clears the flag, so a
        // user pause stays paused.
        if (isInterrupt) {
            resumePlay();
            startBottomBarInvisibleTimer();
            isInterrupt = false;
        }
    }

    /**
     * 启动mp3背景
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void resumeMP3Animation() {
        // For mp3 sources the cover is shown and the animator is resumed if it was started before,
        // or started fresh. Other sources hide the cover and end the animator.
        if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith("mp3")) {
            rlAudio.setVisibility(View.VISIBLE);
            // Animator pause and resume exist from API 19 (KITKAT). Older versions can only start
            // the animator when it is not running, so the spin restarts from 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (mp3RotateAnimator.isStarted()) {
                    mp3RotateAnimator.resume();
                } else {
                    mp3RotateAnimator.start();
                }
            } else if (!mp3RotateAnimator.isRunning()) {
                mp3RotateAnimator.start();
            }
        } else {
            rlAudio.setVisibility(View.GONE);
            mp3RotateAnimator.end();
        }
    }

    private void pauseMP3Animation() {
        if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith("mp3")) {
            // On API 19 and later the spin is paused in place; older versions end the animator,
            // and it restarts later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (mp3RotateAnimator.isRunning()) {
                    mp3RotateAnimator.pause();
                }
            } else {
                mp3RotateAnimator.end();
            }
        }
    }

    private void setFullScreen() {
        // Popups are placed in screen coordinates, so they are dismissed before the window
        // switches to full screen and landscape.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void quitFullScreen() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void pause() {
        super.pause();
    }

    /**
     * 移动网络下需要提示时不继续播放
     */
    @Override
    public void resume() {
        // judgePlayNew returns true when it has stopped playback and shown the mobile-data dialog;
        // in that case the base resume is skipped.
        if (!judgePlayNew()) {
            super.resume();
        }
    }

    /**
     * 如果获取token错误
     */
    private void httpAfterError() {
        // When a token or list request fails, the base play is given an empty URL and the current
        // playToken at position 0, and then the error panel is shown.
        playWithTokenOriginal("", playToken, 0, false);
        uiEventError();
    }

    private void resumePlay() {
        // A null sourceUrl makes this do nothing. Otherwise the replay panel is hidden, mp3
        // sources get the audio cover with the rate hidden, and resume() runs its network check.
        if (sourceUrl != null) {
            if (ll_replay_view.getVisibility() == View.VISIBLE) {
                ll_replay_view.setVisibility(View.GONE);
            }
            if (sourceUrl.endsWith(".mp3")) {
                rlAudio.setVisibility(View.VISIBLE);
                showRate(false);
            } else {
                rlAudio.setVisibility(View.GONE);
            }
            resume();
        }
    }

    private void initRatesList(List<VideoInfo> sourceUrls) {
        // Builds one rate entry per source from its URL and passes a null label, so each entry's
        // rate text comes from markers in the URL.
        initEntities();
        int currentRate = -1;
        for (int i = 0; i < sourceUrls.size(); i++) {
            String url = sourceUrls.get(i).getVideoUrl();
            String videoId = sourceUrls.get(i).getVideoId();
            String videoTitle = sourceUrls.get(i).getVideoTitle();
            String kngId = sourceUrls.get(i).getKngId();
            sourceUrls.get(i).getLabel();
            updateRateData(currentRate, videoId, videoTitle, url, kngId, null);
        }
        // Same visibility rule as setParticularViews: rate hidden when not wanted, otherwise shown
        // only in full screen.
        if (!isRateVisibility) {
            showRate(false);
        } else {
            if (isFullscreen) {
                showRate(true);
            }
        }
    }

    /**
     * Maps URL markers to rate text, checked in the order 360p, 480p, 720p, 1080p. For example,
     * ".../720p/x.m3u8" gets the high label, and a URL with no marker gets the standard label. A
     * non-null label is used as given.
     */
    private int updateRateData(int currentRate, String videoId, String videoTitle, String url, String kngId, String label) {
        BaiduBean bean = new BaiduBean();
        bean.setUrl(url);
        bean.setVideoTitle(videoTitle);
        bean.setVideoId(videoId);
        bean.setKngId(kngId);
        if (label == null && url != null) {
            if (url.contains("360p")) {
                bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_low));
            } else if (url.contains("480p")) {
                bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_standard));
            } else if (url.contains("720p")) {
                bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_high));
            } else if (url.contains("1080p")) {
                bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_full_high));
            } else {
                bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_standard));
            }
        } else {
            bean.setCodeRate(label);
        }
        entities.add(bean);
        return currentRate;
    }

    public void play(String url, boolean isLocal, boolean isFullScreenOnly, int current, String title, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // A full-screen-only call forces isFullscreen to true; a false value leaves isFullscreen
        // unchanged.
        this.isFullScreenOnly = isFullScreenOnly;
        if (isFullScreenOnly) {
            isFullscreen = isFullScreenOnly;
        }
        List<String> sourceUrls = new ArrayList<>();
        sourceUrls.add(url);
        play(sourceUrls, isLocal, current, title, isDownLoad, logoUrl, isStore, isRateVisibility);
    }

    public void play(List<String> sourceUrls, boolean isLocal, boolean isFullScreenOnly, int current, String title, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        this.isFullScreenOnly = isFullScreenOnly;
        if (isFullScreenOnly) {
            isFullscreen = isFullScreenOnly;
        }
        play(sourceUrls, isLocal, current, title, isDownLoad, logoUrl, isStore, isRateVisibility);
    }


    public void playNewModel(AdvertisementBean advertisementBean, String kngId, String fileId, String fileUrl, String sourceOrgId, String originType, String versionType, String playUrl, String title, boolean isLocal, boolean isFullScreenOnly, int current, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // An empty playUrl means the play model is requested first; a direct URL skips the request
        // and goes to the list overload with no item list.
        if (TextUtils.isEmpty(playUrl)) {
            playNewModel(advertisementBean, kngId, fileId, fileUrl, sourceOrgId, originType, false, false, "", "", versionType, title, isLocal, isFullScreenOnly, current, isDownLoad, logoUrl, isStore, isRateVisibility);
        } else {
            playNewModel(advertisementBean, null, kngId, fileId, playUrl, title, isLocal, isFullScreenOnly, current, isDownLoad, logoUrl, isStore, isRateVisibility);
        }
    }

    /**
     * 先请求播放模型，再按文件类型播放
     */
    public void playNewModel(AdvertisementBean advertisementBean, String kngId, String fileId, String fileUrl, String sourceOrgId, String originType, boolean isPreview, boolean isH5, String clientIP, String departId, String versionType, String title, boolean isLocal, boolean isFullScreenOnly, int current, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // The API instance is chosen by test environment and app type. The answer is then sorted
        // by fileType: "0" is video and "2" is audio, while "1", "3" and "4" end the callback with
        // nothing played.
        boolean isTestEnvironment = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
        HttpAPI.getInstance(isTestEnvironment, PlaymoduleLogic.getIns(getContext()).getAppType()).getNewPlayModel(getContext(), fileId, fileUrl, sourceOrgId, originType, isPreview, isH5, clientIP, departId, versionType, new OnNewModelCallBack() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, HttpInfo headers, String response, NewModelPrase newModelPrase) {
                // Only status 200 is parsed; any other status shows the error panel and logs the
                // response. A null model with status 200 ends quietly.
                if (statusCode == 200) {
                    if (newModelPrase != null) {
                        String fileType = newModelPrase.getFileType();
                        // In the new model, a non-empty video item list is passed with an empty
                        // playUrl so a rate list is built. With no items, the mp4 full path
                        // becomes a direct playUrl instead.
                        if (newModelPrase.isNewModel() && newModelPrase.getNewPlayListItem() != null) {
                            NewPlayListItem newPlayListItem = newModelPrase.getNewPlayListItem();
                            if (fileType.equalsIgnoreCase("0")) {
//                        视频
                                //获取视频资源的
                                List<NewVideoItem> newVideoItems = newPlayListItem.getVideoItems();
                                if (newVideoItems != null && newVideoItems.size() > 0) {
                                    playNewModel(advertisementBean, newModelPrase.getNewPlayListItem().getVideoItems(), kngId, fileId, "", title, isLocal, isFullScreenOnly, current, isDownLoad, logoUrl, isStore, isRateVisibility);
                                } else {
                                    String downloadUrl = newPlayListItem.getMp4FullPath();
                                    playNewModel(advertisementBean, newModelPrase.getNewPlayListItem().getVideoItems(), kngId, fileId, downloadUrl, title, isLocal, isFullScreenOnly, current, isDownLoad, logoUrl, isStore, isRateVisibility);
                                }
                            } else if (fileType.equalsIgnoreCase("2")) {
//                        音频
                                String downloadUrl = newPlayListItem.getAudioFullPath();
                                playNewModel(advertisementBean, newModelPrase.getNewPlayListItem().getVideoItems(), kngId, fileId, downloadUrl, title, isLocal, isFullScreenOnly, current, isDownLoad, logoUrl, isStore, isRateVisibility);
                            } else if (fileType.equalsIgnoreCase("1")) {
//                        PDF
                            } else if (fileType.equalsIgnoreCase("3")) {
//                        图片
                            } else if (fileType.equalsIgnoreCase("4")) {
//                        scrom
                            }
                        } else {
                            // The old model has no item list; video prefers the m3u8 URL, falls
                            // back to the mp4 URL, and both go in as a direct playUrl.
                            if (fileType.equalsIgnoreCase("0")) {
                                //优先使用m3u8地址，没有时使用mp4
                                String downloadUrl = newModelPrase.getM3u8FullUrl();
                                if (TextUtils.isEmpty(downloadUrl)) {
                                    downloadUrl = newModelPrase.getMp4FullUrl();
                                }
                                playNewModel(advertisementBean, null, kngId, fileId, downloadUrl, title, isLocal, isFullScreenOnly, current, isDownLoad, logoUrl, isStore, isRateVisibility);
                            } else if (fileType.equalsIgnoreCase("2")) {
//                        音频
                                String downloadUrl = newModelPrase.getMp3FullUrl();
                                playNewModel(advertisementBean, null, kngId, fileId, downloadUrl, title, isLocal, isFullScreenOnly, current, isDownLoad, logoUrl, isStore, isRateVisibility);
                            } else if (fileType.equalsIgnoreCase("1")) {
//                        PDF
                            } else if (fileType.equalsIgnoreCase("3")) {
//                        图片
                            } else if (fileType.equalsIgnoreCase("4")) {
//                        scrom
                            }
                        }
                    }
                } else {
                    httpAfterError();
                    Log.i("http--", "playNewModel -statusCode-httpAfterError:  ");
                    LogDetailUtils.logInfoErrorUp(response, response, "");
                }
            }

            @Override
            public void onFailure(int statusCode, HttpInfo headers, String errorResponse, Throwable throwable) {
                // Transport failure takes the same error path as a non-200 status.
                httpAfterError();
            }
        });
    }


    /**
     * 播放入口
     *
     * @param advertisementBean 广告播放信息
     * @param sourceUrlmodels   视频地址list
     */
    public void playNewModel(AdvertisementBean advertisementBean, List<NewVideoItem> sourceUrlmodels, String kngId, String fileId, String playUrl, String title, boolean isLocal, boolean isFullScreenOnly, int current, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // A given advertisement is reset to unplayed so it runs before the course. A null one is
        // replaced by a new bean, and the countdown views and timer callback are cleared.
        if (advertisementBean != null) {
            advertisementBean.setPlayCompleted(false);
        } else {
            advertisementBean = new AdvertisementBean();
            tv_sdk_advertisement_timing.setText("");
            linear_sdk_advertisement_timing.setVisibility(View.GONE);
            tv_sdk_advertisement_timing.setVisibility(View.GONE);
            linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
            mediaController.setOnSimpleMediaControllerTimerCallBack(null);
        }
        this.advertisementBean = advertisementBean;
        // isPlayEncryptVideo is set here and again below; the direct-URL branch later sets it back
        // to false.
        isPlayEncryptVideo = true;
        this.isFullScreenOnly = isFullScreenOnly;
        if (isFullScreenOnly) {
            isFullscreen = isFullScreenOnly;
        }
        sourceKngId = kngId;
        sourceFileId = fileId;
        sourceVideoTitle = title;
        isPlayEncryptVideo = true;
        this.isLocal = isLocal;
        // current is in seconds and mLastPos in milliseconds, so 90 becomes 90000. A negative
        // value keeps the previous mLastPos.
        if (current >= 0) {
            mLastPos = current * 1000;
        }
        isDownload = isDownLoad;
        this.isStore = isStore;
        this.isRateVisibility = isRateVisibility;
        // A logo URL is remembered for later loads and shown in the loading image now.
        if (!TextUtils.isEmpty(logoUrl)) {
            this.logoUrl = logoUrl;
            ImageLoadUtil.LoadImg(getContext(), imgLoadingVideo, logoUrl);
        }
        if (!TextUtils.isEmpty(title)) {
            tvVideoTitle.setText(title);
        }
        if (ll_replay_view.getVisibility() == View.VISIBLE) {
            ll_replay_view.setVisibility(View.GONE);
        }
        // The loading view is shown and the episode selector hidden before any request, and
        // initTokenVideoView(false) hides the audio cover.
        setCachingViewVisibility(true);
        hideSelectedNum();
        initTokenVideoView(false);  //设置该变量会影响mp3播放
        initLocalAndFullScreen();
        controlHidden();
        //正常播放不进行播放加载处理的工作
        //需要考虑如果是播放直接的地址的话不会进行请求
        if (TextUtils.isEmpty(playUrl)) {
            //播放资源信息的加载
            List<VideoInfo> sourceUrls = new ArrayList<VideoInfo>();
            // Each NewVideoItem becomes a VideoInfo with its key id and full URL, all sharing the
            // given title.
            if (sourceUrlmodels != null) {
                for (NewVideoItem newVideoItem : sourceUrlmodels) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setVideoId(newVideoItem.getVideoKeyId());
                    videoInfo.setVideoUrl(newVideoItem.getFileFullUrl());
                    videoInfo.setVideoTitle(title);
                    sourceUrls.add(videoInfo);
                }
            }

            // The default rate is chosen from the list by URL marker priority, and it sets the
            // source URL, title and id when found.
            VideoInfo defaultInfo = getDefaultRate(sourceUrls);
            sourceKngId = kngId;
            if (defaultInfo != null) {
                sourceUrl = defaultInfo.getVideoUrl();
                sourceVideoTitle = defaultInfo.getVideoTitle();
                sourceVideoId = defaultInfo.getVideoId();
                Log.i("mplayerView", "getVideoList--sourceUrl:  " + sourceUrl + "  --sourceVideoId:  " + sourceVideoId);
            }
            // isFullscreen follows the current orientation here so that initRatesList applies the
            // matching rate visibility.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isFullscreen = false;
            } else {
                isFullscreen = true;
            }
            initRatesList(sourceUrls);
            if (defaultInfo != null) {
                setRateText(defaultInfo.getLabel());
            }
            //这里需要处理的一定是可以播放的数据，即使没成功的url也要做占位处理
            if (sourceUrl.endsWith(".mp3")) {
                initMp3View();
            } else {
                rlAudio.setVisibility(View.GONE);
            }
            // After the advertisement the course token is requested from mLastPos. With an
            // unfinished advertisement and no kngId, the advertisement is marked complete at once,
            // which plays the course; otherwise the advertisement is played through its token or
            // its direct URL.
            if (advertisementBean.isPlayCompleted()) {
                getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, false);
            } else {
                //如果中断了正在播放的广告
                if (TextUtils.isEmpty(advertisementBean.getPlayUrl())) {
                    if (TextUtils.isEmpty(advertisementBean.getKngId())) {
                        uiAdvertisementEventComplete();//没有广告资源，直接播放课程
                    } else {
                        getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
                    }
                } else {
                    playWithTokenOriginal(advertisementBean.getPlayUrl(), "", 0, true);
                }
            }
        } else {
            //原有的播放不进行该方法加密
            isPlayEncryptVideo = false;
            // A direct URL turns token playback off and plays the advertisement first when one is
            // pending. The plain play call then receives current in seconds.
            sourceUrl = playUrl;
            if (advertisementBean != null && !advertisementBean.isPlayCompleted()) {
                //如果中断了正在播放的广告
                if (TextUtils.isEmpty(advertisementBean.getPlayUrl())) {
                    getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
                } else {
                    playWithTokenOriginal(advertisementBean.getPlayUrl(), "", 0, true);
                }
            } else {
                play(sourceUrl, isLocal, isFullScreenOnly, current, title, isDownLoad, logoUrl, isStore, isRateVisibility);
            }
        }
    }

    /**
     * 播放加密视频的请求地址，但不会有广告，所以尽量直接掉用playNewModel（）该方法已经废弃
     */
    @Deprecated
    public void playVideoWithToken(String kngId, String fileId, String title, boolean isLocal, boolean isFullScreenOnly, int current, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // These wrappers only record the full-screen-only flag and forward to the private token
        // entry, which requests the rate list before the token.
        this.isFullScreenOnly = isFullScreenOnly;
        if (isFullScreenOnly) {
            isFullscreen = isFullScreenOnly;
        }
        playVideoWithToken(kngId, fileId, false, false, title, isLocal, current, isDownLoad, logoUrl, isStore, isRateVisibility);
    }

    /**
     * 播放加密视频的请求地址
     *
     * @param title 如果外界该传的title没传，会显示视频超时
     */
    public void playVideoWithToken(String kngId, String fileId, boolean isH5, boolean isPreview, String title, boolean isLocal, boolean isFullScreenOnly, int current, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        this.isFullScreenOnly = isFullScreenOnly;
        if (isFullScreenOnly) {
            isFullscreen = isFullScreenOnly;
        }
        playVideoWithToken(kngId, fileId, isH5, isPreview, title, isLocal, current, isDownLoad, logoUrl, isStore, isRateVisibility);
    }

    /**
     * 使用完全接口的切换视频地址
     */
    public void changeUrl(String title, String url, boolean isDownLoad, int currentSelectedNum, boolean isRateVisibility) {
        // Only the title and URL are set, so the video id is empty and the private changeUrl
        // chooses direct playback.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVideoTitle(title);
        videoInfo.setVideoUrl(url);
        changeUrl(videoInfo, isDownLoad, currentSelectedNum, isRateVisibility);
    }

    @Deprecated
    public void playVideoWithToken(String kngId, String fileId, String title, boolean isLocal, boolean isFullScreenOnly, int current, boolean isDownLoad, boolean isStore, boolean isRateVisibility) {
        this.isFullScreenOnly = isFullScreenOnly;
        if (isFullScreenOnly) {
            isFullscreen = isFullScreenOnly;
        }
        // A visible controller gets its hide timer restarted before the request begins.
        if (mediaController.getVisibility() == View.VISIBLE) {
            startBottomBarInvisibleTimer();
        }
        playVideoWithToken(kngId, fileId, false, false, title, isLocal, current, isDownLoad, null, isStore, isRateVisibility);
    }

    @Deprecated
    protected void playAudioWithToken(String kngId, String fileId, String title, boolean isLocal, int current, boolean isDownLoad, boolean isStore, boolean isRateVisibility) {
        // Sets the source fields and the audio cover, then requests the rate list. Here current is
        // copied into mLastPos without the ×1000 scaling the other entry points apply.
        sourceKngId = kngId;
        sourceFileId = fileId;
        sourceVideoTitle = title;
        isPlayEncryptVideo = true;
        this.isLocal = isLocal;
        if (current >= 0) {
            mLastPos = current;
        }
        isDownload = isDownLoad;
        this.isStore = isStore;
        this.isRateVisibility = isRateVisibility;
        hideSelectedNum();
        initTokenVideoView(true);
        getVideoList(sourceKngId, sourceFileId, sourceVideoTitle, false, false);
    }

    @Deprecated
    private void play(List<VideoInfo> videoInfoList, boolean isLocal, boolean isFullScreenOnly, int current, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // Records the full-screen-only flag and forwards to the list player.
        this.isFullScreenOnly = isFullScreenOnly;
        if (isFullScreenOnly) {
            isFullscreen = isFullScreenOnly;
        }
        play(videoInfoList, isLocal, current, isDownLoad, logoUrl, isStore, isRateVisibility);
    }

    @Deprecated
    private void play(List<String> sourceUrls, boolean isLocal, int current, String title, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // Each plain URL becomes a VideoInfo with no id, so the list player leaves token playback
        // off for these sources.
        List<VideoInfo> videoInfoList = new ArrayList<>();
        for (String url : sourceUrls) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoUrl(url);
            videoInfo.setVideoTitle(title);
            videoInfoList.add(videoInfo);
        }
        play(videoInfoList, isLocal, current, isDownLoad, logoUrl, isStore, isRateVisibility);
    }

    /**
     * 播放视频的地址信息，不含token的请求
     */
    private void play(List<VideoInfo> videoInfoList, boolean isLocal, int current, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // An empty or null list returns before any state changes. This path always replaces the
        // advertisement bean and clears the countdown, so no advertisement plays here.
        if (videoInfoList == null || videoInfoList.isEmpty()) {
            return;
        }
        advertisementBean = new AdvertisementBean();
        tv_sdk_advertisement_timing.setText("");
        linear_sdk_advertisement_timing.setVisibility(View.GONE);
        tv_sdk_advertisement_timing.setVisibility(View.GONE);
        linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
        mediaController.setOnSimpleMediaControllerTimerCallBack(null);
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false;
        } else {
            isFullscreen = true;
        }
        hideSelectedNum();
        isPlayEncryptVideo = false;
        this.isRateVisibility = isRateVisibility;
        // Token playback is turned on if any item has a video id, even when the chosen default
        // item has none.
        for (VideoInfo videoInfo : videoInfoList) {
            if (!TextUtils.isEmpty(videoInfo.getVideoId())) {
                isPlayEncryptVideo = true;
                break;
            }
        }
        // The rate entries are built before the default is chosen. getDefaultRate then writes each
        // item's label from its URL, and that label becomes the rate text.
        initRatesList(videoInfoList);
        VideoInfo defaultInfo = getDefaultRate(videoInfoList);
        if (defaultInfo != null) {
            sourceVideoId = defaultInfo.getVideoId();
            sourceKngId = defaultInfo.getKngId();
            sourceUrl = defaultInfo.getVideoUrl();
            sourceVideoTitle = defaultInfo.getVideoTitle();
        }
        setRateText(defaultInfo.getLabel());
        this.isLocal = isLocal;
        // isRequesting stays true until STATE_PREPARED clears it in onPlayerStateChanged.
        isRequesting = true;
        playVideo(sourceVideoTitle, current, isDownLoad, logoUrl, isStore);

    }

    /**
     * 得到当前设定标准下的视频质量
     */
    private VideoInfo getDefaultRate(List<VideoInfo> videoInfoList) {
        // Slots rank the choice: 480p, then 360p, 720p, 1080p, and finally unmarked URLs, and the
        // first filled slot wins. For example, [720p, 360p] returns the 360p item. A later item
        // with the same marker replaces an earlier one in its slot, items with null URLs are
        // skipped, and null comes back when nothing matches.
        VideoInfo[] infos = new VideoInfo[5];
        for (VideoInfo info : videoInfoList) {
            String url = info.getVideoUrl();
            if (url != null) {
                if (url.contains("480p")) {
                    info.setLabel(getResources().getString(R.string.sdk_p_video_definition_standard));
                    infos[0] = info;
                    continue;
                }
                if (url.contains("360p")) {
                    info.setLabel(getResources().getString(R.string.sdk_p_video_definition_low));
                    infos[1] = info;
                    continue;
                }
                if (url.contains("720p")) {
                    info.setLabel(getResources().getString(R.string.sdk_p_video_definition_high));
                    infos[2] = info;
                    continue;
                }
                if (url.contains("1080p")) {
                    info.setLabel(getResources().getString(R.string.sdk_p_video_definition_full_high));
                    infos[3] = info;
                    continue;
                }
                info.setLabel(getResources().getString(R.string.sdk_p_video_definition_standard));
                infos[4] = info;
            }
        }
        for (int i = 0; i < infos.length; i++) {
            if (infos[i] != null) {
                return infos[i];
            }
        }
        return null;
    }

    private void playVideoWithToken(String kngId, String fileId, boolean isH5, boolean isPreview, String title, boolean isLocal, int current, boolean isDownLoad, String logoUrl, boolean isStore, boolean isRateVisibility) {
        // Records the source fields, converts seconds to milliseconds, clears any advertisement
        // and prepares the UI. getVideoList then loads the rates and requests the token.
        sourceKngId = kngId;
        sourceFileId = fileId;
        sourceVideoTitle = title;
        isPlayEncryptVideo = true;
        this.isLocal = isLocal;
        if (current >= 0) {
            mLastPos = current * 1000;
        }
        advertisementBean = new AdvertisementBean();
        tv_sdk_advertisement_timing.setText("");
        linear_sdk_advertisement_timing.setVisibility(View.GONE);
        tv_sdk_advertisement_timing.setVisibility(View.GONE);
        linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
        mediaController.setOnSimpleMediaControllerTimerCallBack(null);
        isDownload = isDownLoad;
        this.isStore = isStore;
        this.isRateVisibility = isRateVisibility;
        if (!TextUtils.isEmpty(logoUrl)) {
            this.logoUrl = logoUrl;
            ImageLoadUtil.LoadImg(getContext(), imgLoadingVideo, logoUrl);
        }
        if (!TextUtils.isEmpty(title)) {
            tvVideoTitle.setText(title);
        }
        if (ll_replay_view.getVisibility() == View.VISIBLE) {
            ll_replay_view.setVisibility(View.GONE);
        }
        setCachingViewVisibility(true);
        hideSelectedNum();
        initTokenVideoView(false);
        initLocalAndFullScreen();
        // isFullscreen follows the real orientation before the list request, which uses it for
        // rate visibility.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false;
        } else {
            isFullscreen = true;
        }
        getVideoList(sourceKngId, sourceFileId, sourceVideoTitle, isH5, isPreview);
    }

    private void initTokenVideoView(boolean isAudio) {
        // Shows the audio cover only for audio, then refreshes the loading image for the app type.
        if (isAudio) {
            rlAudio.setVisibility(View.VISIBLE);
        } else {
            rlAudio.setVisibility(View.GONE);
        }
        initPlayLoadingImg();
    }

    /**
     * 直接播放视频的方法，不含token的请求
     */
    private void playVideo(String title, int current, boolean isDownLoad, String logoUrl, boolean isStore) {
        hideSelectedNum();
        isDownload = isDownLoad;
        // Local media always hides the download button and sets isRateVisibility to true; in that
        // case showRate displays the local label.
        if (isLocal) {
            isRateVisibility = true;
            isDownload = false;
        }
        // A non-negative start converts seconds to milliseconds and clears isFromStart; a negative
        // value keeps mLastPos.
        if (current >= 0) {
            mLastPos = current * 1000;
            isFromStart = false;
        }
        if (!TextUtils.isEmpty(title)) {
            tvVideoTitle.setText(title);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            this.logoUrl = logoUrl;
            ImageLoadUtil.LoadImg(getContext(), imgLoadingVideo, logoUrl);
        }
        initPlayLoadingImg();
        setCachingViewVisibility(true);
        if (sourceUrl.endsWith(".mp3")) {
            initMp3View();
        } else {
            rlAudio.setVisibility(View.GONE);
        }
        initLocalAndFullScreen();
        // A stored (trial) video in full screen shows the rate control disabled with the trial
        // text in place of a rate.
        if (isStore) {
            if (isFullscreen) {
                showRate(true);
                tvVideoRate.setEnabled(false);
                rlVideoRate.setEnabled(false);
                tvVideoRate.setText(getResources().getString(R.string.sdk_p_video_try));
            }
        }

        if (mediaController.getVisibility() == View.VISIBLE) {
            startBottomBarInvisibleTimer();
        }

        playVideo();
    }


    private void playVideo() {
        // Starts the base player at sourceUrl from mLastPos.
        play(sourceUrl, mLastPos);
    }

    /**
     * 改过url变为带token的请求
     */
    @Override
    protected void playWithTokenThis(String url, String token, int pos, boolean isRateChange) {
        // Remote playback registers the network listener before the base starts, so changes during
        // buffering are seen.
        if (!isLocal) {
            setNetworkListener();
        }
        super.playWithTokenThis(url, token, pos, isRateChange);
    }

    private void initMp3View() {
        rlAudio.setVisibility(View.VISIBLE);
        // The rate control is hidden for remote audio; local audio keeps it so the local label can
        // show.
        if (!isLocal) {
            showRate(false);
        }
        if (mp3RotateAnimator != null) {
            // The animator starts only if it has not started, so the repeated calls from the
            // preparing and playing states do not reset the spin.
            if (!mp3RotateAnimator.isStarted()) {
                mp3RotateAnimator.start();
            }
        }
    }

    private void initLocalAndFullScreen() {
        // A null or empty sourceUrl becomes "" so the endsWith checks that follow do not meet
        // null.
        if (TextUtils.isEmpty(sourceUrl)) {
            sourceUrl = "";
        }
        // Local media shows the rate control only in full screen (as the local label) and always
        // hides download. Remote media needs full screen plus isRateVisibility for the rate, and
        // follows isDownload for the download button.
        if (isLocal) {
            if (isFullscreen) {
                showRate(true);
            } else {
                showRate(false);
            }
            imgDownloadVideo.setVisibility(View.GONE);
            imgDownloadVideo.setEnabled(false);
            rlDownloadVideo.setVisibility(View.GONE);
            rlDownloadVideo.setEnabled(false);
        } else {
            if (isFullscreen && isRateVisibility) {
                showRate(true);
            } else {
                showRate(false);
            }
            if (!isDownload) {
                imgDownloadVideo.setVisibility(View.GONE);
                imgDownloadVideo.setEnabled(false);
                rlDownloadVideo.setVisibility(View.GONE);
                rlDownloadVideo.setEnabled(false);
            } else {
                imgDownloadVideo.setVisibility(View.VISIBLE);
                imgDownloadVideo.setEnabled(true);
                rlDownloadVideo.setVisibility(View.VISIBLE);
                rlDownloadVideo.setEnabled(true);
            }
        }
        // Full-screen-only mode removes the full-screen toggle, stops the orientation sensor and
        // forces landscape. It shows the bars unless locked, and hides back and the episode
        // selector.
        if (isFullScreenOnly) {
            imgFullScreen.setVisibility(View.GONE);
            imgFullScreen.setEnabled(false);
            rlFullScreen.setVisibility(View.GONE);
            rlFullScreen.setEnabled(false);
            onStopChangeOrientation();
            setFullScreen();
            PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_LANDSCAPE);
            tvVideoTitle.setMaxEms(20);
            if (!isScreenLock) {
                rlTopBar.setVisibility(View.VISIBLE);
                imgLockScreen.setVisibility(View.VISIBLE);
                mediaController.setVisibility(View.VISIBLE);
            } else {
                rlTopBar.setVisibility(View.GONE);
                imgLockScreen.setVisibility(View.VISIBLE);
                mediaController.setVisibility(View.GONE);
            }

            imgBack.setVisibility(View.INVISIBLE);
            imgBack.setClickable(false);
            tvSelectedVideoPosition.setVisibility(View.GONE);
            tvSelectedVideoPosition.setEnabled(false);
            llSelectVideoSelections.setEnabled(false);
        }
    }

    /**
     * Pauses and returns mLastPos as it stands after pause().
     */
    private long pausePlay() {
        pause();
        return mLastPos;
    }

    public void onPausePlay() {
        super.onPausePlay();
    }

    public void onResumePlay() {
        super.onResumePlay();
    }

    /**
     * Resumes only when the caller passes true.
     */
    public void onResumePlay(boolean isResumePlay) {
        if (isResumePlay) {
            onResumePlay();
        }
    }

    /**
     * Returns true only when it has stopped playback and shown the mobile-data dialog. Local media
     * is never checked.
     */
    private boolean judgePlayNew() {
        boolean handled = false;
        if (!isLocal) {
            Activity instance = mContext;
            CommitteeNetworkStatus cns = NetWorkUtils.getInstance(getContext()).nowNetStatus(instance);
            // Losing the network only records that Wi-Fi was left; playback is not touched.
            if (cns == CommitteeNetworkStatus.NO_NETWORK || cns == CommitteeNetworkStatus.OUTAGE) {
                isWifiPlay = true;
            } else if (cns == CommitteeNetworkStatus.MOBILE) {
                isWifiPlay = true;
                // On mobile data the dialog is shown unless the user allowed it before, the
                // session allows mobile play, or the activity is finishing. A playing or paused
                // item first saves its position and stops; completed or failed items keep
                // mLastPos.
                if (!isAllowPlay && !PlaymoduleLogic.getIns(getContext()).getPlayerSession().isAllowMobilePlay() && !instance.isFinishing()) {
                    pauseMP3Animation();
                    BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
                    if (status != BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED
                            && status != BDCloudVideoView.PlayerState.STATE_ERROR) {
                        mLastPos = bVideoView.getCurrentPosition();
                        stop();
                    }
                    DialogUtils.showFlowPromptDialog(instance, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Confirming lifts the prompt for this view and restarts the
                            // advertisement from 0, or the course through a token from mLastPos,
                            // or through the plain play() when there is no token.
                            isAllowPlay = true;
                            if (!advertisementBean.isPlayCompleted()) {
                                //播放广告
                                controlHidden();
                                getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
                            } else {
                                //继续播放课程
                                if (isPlayEncryptVideo) {
                                    getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, false);
                                } else {
                                    play();
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, null);
                    handled = true;
                }
            } else if (cns == CommitteeNetworkStatus.WIFI) {
                // Coming back to Wi-Fi restarts playback once, and only if the player is in an
                // active state. Idle, error and completed states wait for the user.
                if (isWifiPlay) {
                    isWifiPlay = false;
                    BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
                    if (status != BDCloudVideoView.PlayerState.STATE_IDLE && status != BDCloudVideoView.PlayerState.STATE_ERROR
                            && status != BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                        //其他状态
                        if (advertisementBean.isPlayCompleted()) {
                            play();
                        } else {
                            controlHidden();
                            //如果中断了正在播放的广告
                            getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
                        }
                    }
                }
            }
        }
        return handled;
    }

    public void destroyPlay() {
        // The network listener is removed so network changes no longer reach this view. The
        // position is saved and an open progress dialog is dismissed.
        super.destroyPlay();
        PlaymoduleLogic.getIns(getContext()).setOncommitteeNetworkListener(null);
        mLastPos = bVideoView.getCurrentPosition();
        if (mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }


    @Deprecated
    public void onPlayBack() {
        super.onPlayBack();
        if (isFullscreen && !isFullScreenOnly) {
            if (!isScreenLock) {
                isHandle = true;
                isFullscreen = false;
                refreshMenuBar(false);
                quitFullScreen();
                PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        } else {
            mContext.finish();
        }
    }

    /**
     * 如果确定是本地视频，需要记录这个时间
     */
    @Deprecated
    public long getCurrent() {
        // Integer division gives whole seconds, for example 65432 ms gives 65.
        return bVideoView.getCurrentPosition() / 1000;
    }

    /**
     * 得到主要的地址
     */
    public String getUrl() {
        return sourceUrl;
    }

    private void getVideoList(String kngId, String fileId, String title, boolean isH5, boolean isPreview) {
        boolean isTestEnvironment = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
        // The controls are laid out for local and full-screen state before the request, so they
        // are right while the list loads.
        initLocalAndFullScreen();
        HttpAPI.getInstance(isTestEnvironment, PlaymoduleLogic.getIns(getContext()).getAppType()).getVideoList(mContext, fileId, isH5, isPreview, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, HttpInfo headers, String errorResponse, Throwable throwable) {
                httpAfterError();
            }

            @Override
            public void onSuccess(int statusCode, HttpInfo headers, String responseString, String errorMsg) {
                if (statusCode == 200) {
                    try {
                        // Each element of "datas" must hold fileFullUrl, videoKeyId and label; a
                        // missing key throws, and the catch below shows the error panel.
                        JSONArray jsonArray = NBSJSONObjectInstrumentation.init(responseString).getJSONArray("datas");
                        List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            VideoInfo videoInfo = new VideoInfo();
                            String fileFulUrl = jsonArray.getJSONObject(i).getString("fileFullUrl");
                            String videoKeyId = jsonArray.getJSONObject(i).getString("videoKeyId");
                            String label = jsonArray.getJSONObject(i).getString("label");
                            videoInfo.setVideoTitle(title);
                            videoInfo.setVideoId(videoKeyId);
                            videoInfo.setVideoUrl(fileFulUrl);
                            videoInfo.setKngId(kngId);
                            videoInfo.setLabel(label);
                            videoInfoList.add(videoInfo);
                        }
                        // An empty list shows the error panel instead of choosing a default.
                        if (videoInfoList == null || videoInfoList.isEmpty()) {
                            httpAfterError();
                            return;
                        }
                        initRatesList(videoInfoList);
                        VideoInfo defaultInfo = getDefaultRate(videoInfoList);
                        sourceKngId = kngId;
                        if (defaultInfo != null) {
                            sourceUrl = defaultInfo.getVideoUrl();
                            sourceVideoTitle = defaultInfo.getVideoTitle();
                            sourceVideoId = defaultInfo.getVideoId();
                            Log.i("mplayerView", "getVideoList--sourceUrl:" + sourceUrl + "--sourceVideoId:" + sourceVideoId);
                        }
                        // The server label was replaced by getDefaultRate's URL-based label, so
                        // the text shown comes from the URL markers.
                        setRateText(defaultInfo.getLabel());
                        if (sourceUrl.endsWith(".mp3")) {
                            initMp3View();
                        } else {
                            rlAudio.setVisibility(View.GONE);
                        }
                        // The token is requested from mLastPos as a fresh start, not as a rate
                        // change.
                        getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, false);
                    } catch (Exception e) {
                        Log.e("TAG", e.getMessage(), e);
                        httpAfterError();
                    }
                } else {
                    httpAfterError();
                    LogDetailUtils.logInfoErrorUp(responseString, responseString, "");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getVideoToken(String kngId, String kngUrl, String videoId, final int mLastPos, final boolean isRateChange) {
        boolean isTestEnvironment = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
        // During the advertisement the arguments are replaced by the advertisement's ids, so
        // callers may pass course ids in either phase.
        if (!advertisementBean.isPlayCompleted()) {
            kngId = advertisementBean.getKngId();
            kngUrl = advertisementBean.getKngUrl();
            videoId = advertisementBean.getVideoId();
        }
        HttpAPI.getInstance(isTestEnvironment, PlaymoduleLogic.getIns(getContext()).getAppType()).getVideoToken(getContext(), kngId, kngUrl, videoId, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, HttpInfo headers, String responseString, String errorMsg) {
                if (statusCode == 200) {
                    try {
                        // A token wrapped in quotes is unwrapped, for example "\"abc\"" becomes
                        // abc.
                        String responseToken = NBSJSONObjectInstrumentation.init(responseString)
                                .getString("token");
                        if (responseToken.startsWith("\"") && responseToken.endsWith("\"")) {
                            responseToken = responseToken.substring(1, responseToken.length() - 1);
                        }
                        // The advertisement is played from 0 with its own URL, and the last
                        // argument is true while it is unfinished. The course uses the sourceUrl
                        // field and the given position, which shadows the field of the same name.
                        if (!advertisementBean.isPlayCompleted()) {
                            playWithTokenOriginal(advertisementBean.getKngUrl(), responseToken, 0, advertisementBean.isPlayCompleted() ? false : true);
                        } else {
                            playWithToken(sourceUrl, responseToken, mLastPos, isRateChange);
                        }
                    } catch (Exception e) {
                        CourseLogUtil.e("getVideoToken--", "e: ", e);
                        httpAfterError();
                    }
                } else {
                    httpAfterError();
                }
            }

            @Override
            public void onFailure(int statusCode, HttpInfo headers, String errorResponse, Throwable throwable) {
                httpAfterError();
            }
        });
    }

    private void showSelectedWindow(View v) {
        // Turns off the speed-change mode and hides the bars before the episode grid opens.
        mediaController.setChangeSpeed(false);
        if (rlTopBar.getVisibility() == View.VISIBLE) {
            rlTopBar.setVisibility(View.GONE);
            mediaController.setVisibility(View.GONE);
            imgLockScreen.setVisibility(View.GONE);
        }
        List<SelectBean> list = new ArrayList<SelectBean>();
        int selectNum = PlaymoduleLogic.getIns(getContext()).getSelectNum();
        // Builds entries labelled "1" to selectNum and marks the current one using the 1-based
        // currentSelectedNum. A count of zero shows nothing.
        if (selectNum > 0) {
            for (int i = 1; i <= selectNum; i++) {
                SelectBean bean = new SelectBean("" + i);
                list.add(bean);
            }
            list.get(currentSelectedNum - 1).setCurrent(true);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.sdk_player_selected_window, null);
            GridView gradView = (GridView) contentView.findViewById(R.id.selected_videos);
            SelectedAdapter selectedAdapter = new SelectedAdapter(mContext, list);
            gradView.setAdapter(selectedAdapter);
            // The popup is 150 dp wide and as tall as this view, and is centered horizontally: x =
            // viewWidth / 2 - popupWidth / 2, so 1080 px and 450 px give 315.
            int width = DisplayUtils.dip2px(mContext, 150);
            int width1 = getWidth();
            popupWindow = new PopupWindow(contentView, width, getHeight(), true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, width1 / 2 - width / 2, 0);
            gradView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    NBSEventTraceEngine.onItemClickEnter(view, i, this);
                    // Picking the episode already playing only returns. Otherwise playback stops,
                    // the logic gets the 1-based number, and the popup closes.
                    if (currentSelectedNum == i + 1) {
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    stop();
                    PlaymoduleLogic.getIns(getContext()).changerSelectedUrl(i + 1);
                    currentSelectedNum = i + 1;
                    popupWindow.dismiss();
                    NBSEventTraceEngine.onItemClickExit();
                }
            });

        }

    }

    private void showPopupWindow(View v) {
        // Local media or an empty rate list opens no popup.
        if (isLocal || entities == null || entities.size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sdk_player_popuwindow_list_ly, null);
        ListView playList = (ListView) contentView.findViewById(R.id.play_more_sourse);
        // The entry whose rate text equals the current rate label is marked as current for the
        // adapter.
        for (BaiduBean entity : entities) {
            if (entity.getCodeRate().equals(tvVideoRate.getText().toString())) {
                entity.setCurrent(true);
            } else {
                entity.setCurrent(false);
            }
        }
        mVideoResourceAdapter = new CodeRateAdapter(mContext, entities);
        playList.setAdapter(mVideoResourceAdapter);
        // The popup is 80 dp wide, with its height measured from the list plus 20 dp. It sits at
        // the right screen edge just above the controller: x = screenWidth - width and y =
        // controllerTop - height. Both orientations use the same placement.
        int width = DisplayUtils.dip2px(mContext, 80);
        int height = DisplayUtils.measureListViewHeight(playList, DisplayUtils.dip2px(mContext, 20));
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        mContext.getWindowManager().getDefaultDisplay().getHeight();
        int screenWith = mContext.getWindowManager().getDefaultDisplay().getWidth();
        getHeight();
        if (isFullscreen) {
            findViewById(R.id.view_player_bottom_line);
            int[] location = new int[2];
            mediaController.getLocationOnScreen(location);
            popupWindow.showAtLocation(mediaController, Gravity.NO_GRAVITY, screenWith - width, location[1] - popupWindow.getHeight());
        } else {
            findViewById(R.id.view_player_bottom_line);
            int[] location = new int[2];
            mediaController.getLocationOnScreen(location);
            popupWindow.showAtLocation(mediaController, Gravity.NO_GRAVITY, screenWith - width, location[1] - popupWindow.getHeight());
        }
        playList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int previousRatePosition, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, previousRatePosition, this);
                // The click index parameter shadows the field, hence MplayerView.this for the
                // store. A null URL, or the URL already playing, is ignored.
                if (null == entities.get(previousRatePosition).getUrl() || entities.get(previousRatePosition).getUrl().equals(getUrl())) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // The current position is saved so the new rate resumes at the same point. Ids and
                // title are copied only for token playback.
                mLastPos = bVideoView.getCurrentPosition();
                MplayerView.this.previousRatePosition = previousRatePosition;
                sourceUrl = entities.get(previousRatePosition).getUrl();
                if (isPlayEncryptVideo) {
                    sourceVideoId = entities.get(previousRatePosition).getVideoId();
                    sourceVideoTitle = entities.get(previousRatePosition).getVideoTitle();
                    sourceKngId = entities.get(previousRatePosition).getKngId();
                }
                if (ll_replay_view.getVisibility() == View.VISIBLE) {
                    ll_replay_view.setVisibility(View.GONE);
                }
                tvVideoRate.setText(entities.get(previousRatePosition).getCodeRate());
                // The switch is logged by URL marker in the same order as updateRateData, and
                // unmarked URLs are logged as standard.
                if (sourceUrl.contains("360p")) {
                    LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_low);
                } else if (sourceUrl.contains("480p")) {
                    LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_standard);
                } else if (sourceUrl.contains("720p")) {
                    LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_high);
                } else if (sourceUrl.contains("1080p")) {
                    LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_full_high);
                } else {
                    LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_standard);
                }
                popupWindow.dismiss();
                mediaController.setChangeSpeed(false);
                // Token playback asks for a new token with isRateChange set to true; direct
                // playback restarts the base player at the new URL from the saved position.
                if (isPlayEncryptVideo) {
                    getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, true);
                } else {
                    play(sourceUrl, mLastPos);
                }
                Log.i("mplayerView", "--sourceUrl:" + sourceUrl);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }

    private void onTouchScreen() {
        // Locked: only the lock icon toggles, and only in full screen. Unlocked full screen
        // toggles top bar, lock icon and controller together; portrait toggles the controller
        // alone. The hide timer restarts in every case.
        if (isScreenLock) {
            if (isFullscreen) {
                if (imgLockScreen.getVisibility() == View.VISIBLE) {
                    imgLockScreen.setVisibility(View.GONE);
                } else {
                    imgLockScreen.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (isFullscreen) {
                if (rlTopBar.getVisibility() == View.GONE) {
                    rlTopBar.setVisibility(View.VISIBLE);
                    imgLockScreen.setVisibility(View.VISIBLE);
                    mediaController.setVisibility(View.VISIBLE);
                } else {
                    rlTopBar.setVisibility(View.GONE);
                    imgLockScreen.setVisibility(View.GONE);
                    mediaController.setVisibility(View.GONE);
                }
            } else {
                if (mediaController.getVisibility() == View.GONE) {
                    mediaController.setVisibility(View.VISIBLE);
                } else {
                    mediaController.setVisibility(View.GONE);
                }
            }
        }
        startBottomBarInvisibleTimer();
    }

    private void refreshMenuBar(boolean isTouchtLock) {
        //横竖屏切换
        if (!isTouchtLock) {//锁屏不切换横屏
            // With the screen locked, an orientation refresh changes nothing.
            if (!isScreenLock) {
                if (isFullscreen) {
                    // In full screen the back icon shows only while an advertisement plays. The
                    // full-screen toggle is hidden because back leaves full screen.
                    if (advertisementBean == null || advertisementBean.isPlayCompleted()) {
                        imgBack.setClickable(false);
                        imgBack.setVisibility(View.INVISIBLE);
                    } else {
                        imgBack.setClickable(true);
                        imgBack.setVisibility(View.VISIBLE);
                    }
                    imgFullScreen.setVisibility(View.GONE);
                    imgFullScreen.setEnabled(false);
                    rlFullScreen.setVisibility(View.GONE);
                    rlFullScreen.setEnabled(false);
                    // Remote .mp4 sources hide the rate control; other sources go through
                    // showRate(true), which shows it only for non-mp3/mp4 remote URLs or as the
                    // local label.
                    if (!(TextUtils.isEmpty(sourceUrl)) && sourceUrl.endsWith(".mp4") && !isLocal) {
                        showRate(false);
                    } else {
                        showRate(true);
                    }
                    // If the controller is already visible, the top bar and lock icon join it, and
                    // the hide timer restarts.
                    if (mediaController.getVisibility() == View.VISIBLE) {
                        rlTopBar.setVisibility(View.VISIBLE);
                        tvVideoTitle.setMaxEms(20);
                        imgLockScreen.setVisibility(View.VISIBLE);
                        imgBack.setVisibility(View.INVISIBLE);
                        imgBack.setClickable(false);
                        startBottomBarInvisibleTimer();
                    }

                } else {
                    // Portrait drops the top bar and lock icon, restores the full-screen icon, and
                    // hides the rate control. The back icon follows the session setting.
                    if (rlTopBar.getVisibility() == View.VISIBLE) {
                        rlTopBar.setVisibility(View.GONE);
                    }
                    boolean isShowBackBtn = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isShowBackBtn();
                    if (isShowBackBtn) {
                        imgBack.setVisibility(View.VISIBLE);
                    } else {
                        imgBack.setVisibility(View.INVISIBLE);
                    }
                    imgBack.setClickable(true);
                    imgLockScreen.setVisibility(View.GONE);
                    imgFullScreen.setImageResource(R.drawable.sdk_player_iv_full_screen_ly);
                    imgFullScreen.setVisibility(View.VISIBLE);
                    imgFullScreen.setEnabled(true);
                    rlFullScreen.setVisibility(View.VISIBLE);
                    rlFullScreen.setEnabled(true);
                    showRate(false);
                }
            }
        } else {
            //锁屏
            if (isScreenLock) {
                // Unlocking stores the new state in the logic and swaps the icon, and in full
                // screen brings the bars back with a hide timer.
                isScreenLock = !isScreenLock;
                PlaymoduleLogic.getIns(getContext()).setIsLock(isScreenLock);
                imgLockScreen.setImageResource(R.drawable.sdk_player_lock_ly);
                if (isFullscreen) {
                    rlTopBar.setVisibility(View.VISIBLE);
                    mediaController.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.INVISIBLE);
                    imgBack.setClickable(false);
                    startBottomBarInvisibleTimer();
                }
            } else {

                // Locking hides the bars in full screen, leaving only the lock icon for the user
                // to unlock.
                isScreenLock = !isScreenLock;
                PlaymoduleLogic.getIns(getContext()).setIsLock(isScreenLock);
                imgLockScreen.setImageResource(R.drawable.sdk_player_locked_ly);
                if (isFullscreen) {
                    rlTopBar.setVisibility(View.GONE);
                    mediaController.setVisibility(View.GONE);
                    startBottomBarInvisibleTimer();
                }
            }
        }
    }

    private void showControllers(boolean isShow) {
        // While locked no control is shown or hidden. Showing includes the top bar and lock icon
        // only in full screen, and it restarts the hide timer.
        if (!isScreenLock) {
            //如果未锁屏，进行其他的操作
            if (isShow) {
                if (isFullscreen) {
                    rlTopBar.setVisibility(View.VISIBLE);
                    mediaController.setVisibility(View.VISIBLE);
                    imgLockScreen.setVisibility(View.VISIBLE);


                } else {
                    mediaController.setVisibility(View.VISIBLE);

                }
                startBottomBarInvisibleTimer();
            } else {
                rlTopBar.setVisibility(View.GONE);
                mediaController.setVisibility(View.GONE);
                imgLockScreen.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //需要判断是不是在播放广告
        if (advertisementBean.isPlayCompleted()) {
            if (isScreenLock) {
                if (isFullscreen) {
                    imgLockScreen.setVisibility(View.VISIBLE);
                    startBottomBarInvisibleTimer();
                }
            } else {
                currentGestureDetector.onTouchEvent(event);
                media_bplaygesturedetectorView.onTouchEvent(event);
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onPausePlayIgnoreMp3();
                PlaymoduleLogic.getIns(getContext()).openLink(getContext(), advertisementBean.getLogoLinkUrl(), advertisementBean, true);
            }
        }
        return true;
    }

    public void onStartChangeOrientation() {
        // The orientation sensor is not used in full-screen-only mode, which stays in landscape.
        if (!isFullScreenOnly) {
            instanceSSU.start(mContext);
        }
    }

    public void onStopChangeOrientation() {
        if (!isFullScreenOnly) {
            instanceSSU.stop();
        }
    }

    @Override
    public void onViewConfigChanged(Configuration newConfig) {
        super.onViewConfigChanged(newConfig);
        // A rotation started by this class is consumed once here, because the caller has already
        // refreshed the layout.
        if (isHandle) {
            isHandle = !isHandle;
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (media_bplaygesturedetectorView != null) {
            media_bplaygesturedetectorView.onViewConfigChanged(newConfig);
        }
        // isFullscreen follows the new orientation and the logic is told about it, then
        // refreshMenuBar lays out the bars for it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false;
            PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_PORTRAIT);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            isFullscreen = true;
            PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_LANDSCAPE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        //横竖屏切换
        refreshMenuBar(false);
    }

    private void changeUrl(VideoInfo videoInfo, boolean isDownLoad, int currentSelectedNum, boolean isRateVisibility) {
        // Without a title and a URL the switch is ignored. A video id turns token playback on;
        // otherwise the URL is played directly.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoTitle()) && !TextUtils.isEmpty(videoInfo.getVideoUrl())) {
            this.isRateVisibility = isRateVisibility;
            if (!TextUtils.isEmpty(videoInfo.getVideoId())) {
                isPlayEncryptVideo = true;
            } else {
                isPlayEncryptVideo = false;
            }
            sourceUrl = videoInfo.getVideoUrl();
            sourceVideoTitle = videoInfo.getVideoTitle();
            sourceVideoId = videoInfo.getVideoId();
            sourceKngId = videoInfo.getKngId();
            sourceFileId = videoInfo.getFileId();
            List<VideoInfo> ratesList = new ArrayList<>();
            ratesList.add(videoInfo);
            // The rate list is rebuilt with only this source, so the popup offers just one entry.
            initRatesList(ratesList);
            //这个最好在获得token之前就进行监听的
            setNetworkListener();
            changeUrl(isDownLoad, currentSelectedNum);
        }
    }

    private void changeUrl(boolean isDownLoad, int currentSelectedNum) {
        // Applies the download setting, the audio cover and the episode selector, and reports the
        // selection to the logic. It then updates the title and logo and plays sourceUrl from
        // mLastPos.
        if (!isDownLoad) {
            imgDownloadVideo.setVisibility(View.GONE);
            imgDownloadVideo.setEnabled(false);
            rlDownloadVideo.setVisibility(View.GONE);
            rlDownloadVideo.setEnabled(false);
        } else {
            imgDownloadVideo.setVisibility(View.VISIBLE);
            imgDownloadVideo.setEnabled(true);
            rlDownloadVideo.setVisibility(View.VISIBLE);
            rlDownloadVideo.setEnabled(true);
        }
        if (sourceUrl.endsWith(".mp3")) {
            initMp3View();
        } else {
            rlAudio.setVisibility(View.GONE);
        }
        if (ll_replay_view.getVisibility() == View.VISIBLE) {
            ll_replay_view.setVisibility(View.GONE);
        }
        confirmSelectedNum();
        PlaymoduleLogic.getIns(getContext()).returnSelectedNum(currentSelectedNum);
        // setParticularViews runs after confirmSelectedNum and hides the selector again when the
        // count is one or less.
        setParticularViews();
        this.currentSelectedNum = currentSelectedNum;
        tvVideoTitle.setText(sourceVideoTitle);
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoadUtil.LoadImg(getContext(), imgLoadingVideo, logoUrl);
        }
        if (isRateVisibility) {
            showRate(true);
        }
        initPlayLoadingImg();
        if (mediaController.getVisibility() == View.VISIBLE) {
            startBottomBarInvisibleTimer();
        }
        play(sourceUrl, mLastPos);
    }

    /**
     * 重新改变屏幕方向
     */
    public void changerWindowOrientation(int orientation) {
        PlaymoduleLogic.getIns(getContext()).changeOrientation(orientation);
    }

    /**
     * 网络状态监听
     */
    private void setNetworkListener() {
        // The new listener replaces any earlier one on the shared logic object. It checks the
        // network again only while playing or paused, so idle or finished players ignore changes.
        PlaymoduleLogic.getIns(getContext()).setOncommitteeNetworkListener(new PlaymoduleLogic.OncommitteeNetworkListener() {
            @Override
            public void statusChanged(CommitteeNetworkStatus committeeNetworkStatus) {
                BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
                if (status == BDCloudVideoView.PlayerState.STATE_PAUSED || status == BDCloudVideoView.PlayerState.STATE_PLAYING) {
                    judgePlayNew();
                }
            }
        });
    }

    /**
     * 设置底部view
     */
    public void addBottomCustomView(View view) {
        // A null view is ignored. Each call adds another child to the container, so repeated calls
        // stack views.
        if (view != null) {
            rlBottomContainerView.setVisibility(View.VISIBLE);
            rlBottomContainerView.addView(view);
        }
    }

    private void showRate(boolean isShow) {
        // Showing needs a non-empty URL. Local media shows a disabled local label; remote URLs
        // ending in mp3 or mp4 leave the control as it is; others, such as m3u8, show it enabled.
        // Hiding always hides and disables it.
        if (isShow) {
            if (!TextUtils.isEmpty(sourceUrl)) {
                if (isLocal) {
                    rlVideoRate.setVisibility(View.VISIBLE);
                    tvVideoRate.setEnabled(false);
                    tvVideoRate.setText(getResources().getString(R.string.sdk_p_video_local));
                    rlVideoRate.setEnabled(false);
                } else {
                    if (sourceUrl.endsWith("mp3") || sourceUrl.endsWith("mp4")) {

                    } else {
                        rlVideoRate.setVisibility(View.VISIBLE);
                        tvVideoRate.setEnabled(true);
                        rlVideoRate.setEnabled(true);
                    }
                }
            }
        } else {
            rlVideoRate.setVisibility(View.GONE);
            tvVideoRate.setEnabled(false);
            rlVideoRate.setEnabled(false);
        }
    }

    private void setRateText(String rate) {
        // A null label keeps the current rate text.
        if (tvVideoRate != null && rate != null) {
            tvVideoRate.setText(rate);
        }
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // In error or completed states a single tap toggles only the top bar in full screen,
            // so the controller and lock stay hidden; otherwise the normal control toggle runs.
            BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
            if (!(status == BDCloudVideoView.PlayerState.STATE_ERROR ||
                    status == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED)) {
                onTouchScreen();
            } else {
                if (isFullscreen) {
                    if (rlTopBar.getVisibility() == View.GONE) {
                        rlTopBar.setVisibility(View.VISIBLE);
                    } else {
                        rlTopBar.setVisibility(View.GONE);
                    }
                    startBottomBarInvisibleTimer();
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap switches between pause and resume only in active states. Idle, error and
            // completed states ignore it.
            BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();

            if (status != BDCloudVideoView.PlayerState.STATE_IDLE && status != BDCloudVideoView.PlayerState.STATE_ERROR && status != BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                if (bVideoView.isPlaying()) {
                    pausePlay();
                } else {
                    resumePlay();
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


}
