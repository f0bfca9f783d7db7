/*
 * Abstract Android layout that wraps a BVideoView and turns lifecycle, phone-call, lock-screen and
 * audio-focus events into pause and resume calls on it. The video view exists only after initView
 * runs, so any method that uses bVideoView without a null check needs initView first. initView
 * also wires the view's listeners to MplayerVideoViewStatePresenter. Playback requests go through
 * playWithTokenThis, which records the last URL and position. It then hands off to
 * playWithTokenOriginal, which throttles repeated calls and restarts the view on the new source.
 * Separate pause flags record why playback stopped, so each resume path restarts only what it
 * paused itself; subclasses fill in the empty hooks.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.bplayer.OnClickPlayerMp3Listener;
import com.zalterix.sdk.course.bplayer.PlayerStatusListener;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.bean.PlayType;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.bplayer.presenter.PlayerConfigInit;
import com.zalterix.sdk.course.bplayer.presenter.PlayerTimerTask;
import com.zalterix.sdk.course.bplayer.presenter.TelephonyManagerPlayListener;
import com.zalterix.sdk.course.bplayer.ui.LockPresenter;
import com.zalterix.sdk.course.bplayer.ui.LockService;
import com.zalterix.sdk.course.bplayer.ui.RemoteControlReceiver;
import com.zalterix.sdk.course.bplayer.utils.ScreenSwitchUtils;
import com.zalterix.sdk.course.bplayer.view.ILockView;
import com.zalterix.sdk.course.bplayer.view.IPlayView;
import com.zalterix.sdk.course.bplayer.view.IPlayerStateView;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.logger.Log;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 播放器父视图
 */
@NBSInstrumented
public abstract class MplayerBase extends AutoLinearLayout implements View.OnClickListener, ILockView, IPlayerStateView, IPlayView {

    protected final String TAG = MplayerBase.class.getSimpleName();

    /**
     * Stays null until initView creates it, so each method that dereferences it without a check
     * needs initView to have run first.
     */
    protected BVideoView bVideoView;

    /**
     * Host activity, set in init; its window is changed here (format, flags, status bar), and the
     * AttributeSet constructor casts the inflating context to Activity to get it.
     */
    protected Activity mContext;

    protected OnClickPlayerMp3Listener onClickPlayerMp3Listener;

    protected PlayerStatusListener playerStatusListener;

    //待确定
    protected String AK = "YOUR_BAIDU_AK";
    /**
     * Replaced by play(PlayInfo) with the caller's object.
     */
    PlayInfo playInfo = new PlayInfo();

    //误操作控制器显示
    PlayerTimerTask playerTimerTask = null;

    //广告视图bean
    protected AdvertisementBean advertisementBean = new AdvertisementBean();


    protected LayoutInflater inflater = null;

    protected boolean isPausedByloading = false;//正在加载缓冲中，接到了pause指令，待缓冲完成后不继续播放
    /**
     * Set only when a call starts while playing; the call-ended callback resumes and clears it, so
     * a video that was already paused stays paused.
     */
    protected boolean isPausedByOnPhone = false;
    /**
     * Set by onPausePlay and consumed by onResumePlay; while set, the call-ended callback does not
     * resume, which leaves the restart to onResumePlay.
     */
    protected boolean isPausedByOnPause = false;
    /**
     * Set by onPausePlayIgnoreMp3 only if it actually paused a playing video;
     * onResumePlayIgnoreMp3 clears it and resumes.
     */
    protected boolean isPausedByOnPauseIgnoreMp3 = false;
    /**
     * Token reused by the play(url, pos) overloads, which do not take one; playWithTokenThis
     * overwrites it on every call.
     */
    protected String playToken = null;
    protected float speed = 1.0f;
    /**
     * Last URL handed to playWithTokenThis; play() replays it, and onPausePlay checks its ".mp3"
     * suffix to let audio keep playing.
     */
    protected String sourceUrl = "";
    protected TelephonyManagerPlayListener telephonyManagerPlayListener;


    /**
     * Playback position in milliseconds; play(PlayInfo) converts from seconds, and it is saved and
     * restored with instance state.
     */
    protected int mLastPos = 0;
    /**
     * Compared with each new URL in playWithTokenThis to tell a replay of the same source from a
     * switch to a new one.
     */
    protected String mLastUrl = "";

    protected LockPresenter lockPresenter = null;
    MplayerVideoViewStatePresenter mplayerVideoViewPresenter = null;
    MplayerVideoPresenter mplayerVideoPresenter = null;


    protected AudioManager mAudioManager = null;
    /**
     * Names RemoteControlReceiver in this package; it is registered for media buttons only after
     * audio focus is granted, and unregistered on focus loss and in destroyPlay.
     */
    protected ComponentName mRemoteControlReceiver = null;


    public MplayerBase(Activity context) {
        super(context);
        init(context);
    }

    /**
     * Casts the context to Activity, so inflating this view from a non-Activity context throws
     * ClassCastException.
     */
    public MplayerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init((Activity) context);
    }

    /**
     * Be used to playerStatusListener regist.
     * If you want to get the status from video player, please regist
     *
     * @param playerStatusListener
     */
    public void registerPlayerStatusListener(PlayerStatusListener playerStatusListener) {
        this.playerStatusListener = playerStatusListener;
    }

    public void registerOnClickPlayerMp3Listener(OnClickPlayerMp3Listener onClickPlayerMp3Listener) {
        this.onClickPlayerMp3Listener = onClickPlayerMp3Listener;
    }

    //to be override
    protected void controlHidden() {
    }

    //自动隐藏下方按钮栏的定时器
    protected void startBottomBarInvisibleTimer() {
        // Each firing of the timer calls controlHidden, which is empty here, so a subclass must
        // override it for the bar to hide.
        playerTimerTask.startTimerTask(new PlayerTimerTask.OnPlayerTimerTaskCallBack() {
            @Override
            public void onTimerTaskCallBack() {
                controlHidden();
            }
        });
    }

    protected void stopBottomBarInvisibleTimer() {
        playerTimerTask.stop();
    }

    public void setmLastPos(int mLastPos) {
        this.mLastPos = mLastPos;
    }

    /**
     * Writes a static field on LockService, so the setting is shared by every player instance, not
     * just this one.
     */
    public void setShowLockedMp3Activity(boolean showLockedMp3Activity) {
        LockService.isShowLockedMp3Activity = showLockedMp3Activity;
    }

    @Deprecated
    public BVideoView getbVideoView() {
        return bVideoView;
    }

    /**
     * Ignored silently before initView, because the video view does not exist yet.
     */
    public void setDecodeMode(int decodeMode) {
        if (bVideoView != null) {
            bVideoView.setDecodeMode(decodeMode);
        }
    }

    /////////////////////旋转等横竖屏时的状态保存-start  //////////////////////////////

    /**
     * 进行状态保存
     *
     * @return
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // Nests the superclass state under "super_data" in a Bundle, then adds this player's
        // fields through the Bundle overload, which subclasses can extend.
        Bundle bundle = new Bundle();
        Parcelable superData = super.onSaveInstanceState();
        bundle.putParcelable("super_data", superData);
        onSaveInstanceState(bundle);
        return bundle;
    }

    /**
     * 进行状态恢复
     *
     * @param state
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes state is the Bundle built by onSaveInstanceState; the player fields are restored
        // first, then the unwrapped superclass state is passed on.
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("super_data");
        onRestoreInstanceState(bundle);
        super.onRestoreInstanceState(superData);
    }

    /**
     * 进行状态保存
     *
     * @param bundle
     */
    protected void onSaveInstanceState(Bundle bundle) {
        // Only the source, token, key, and last URL and position (in milliseconds) survive a
        // rotation; pause flags and speed are not saved.
        bundle.putString("sourceUrl", sourceUrl);
        bundle.putString("playToken", playToken);
        bundle.putString("AK", AK);
        bundle.putString("mLastUrl", mLastUrl);
        bundle.putInt("mLastPos", mLastPos);

    }

    /**
     * 进行状态恢复
     *
     * @param bundle
     */
    protected void onRestoreInstanceState(Bundle bundle) {

        // Each key is checked first so that a missing entry keeps the field's current value
        // instead of overwriting it with null or 0.
        if (bundle.containsKey("sourceUrl")) {
            sourceUrl = bundle.getString("sourceUrl");
        }

        if (bundle.containsKey("playToken")) {
            playToken = bundle.getString("playToken");
        }
        if (bundle.containsKey("AK")) {
            AK = bundle.getString("AK");
        }
        if (bundle.containsKey("mLastUrl")) {
            mLastUrl = bundle.getString("mLastUrl");

        }
        if (bundle.containsKey("mLastPos")) {
            mLastPos = bundle.getInt("mLastPos", 0);
        }

    }
    /////////////////////旋转等横竖屏时的状态保存-end   //////////////////////////////

    //初始化
    protected void init(Activity context) {
        mContext = context;
        setOrientation(VERTICAL);
        // Inflater for subclasses that build their control layouts.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 注册远程
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mRemoteControlReceiver = new ComponentName(getContext().getPackageName(), RemoteControlReceiver.class.getName());
        // Translucent pixel format and hardware acceleration are set on the whole host window, not
        // only on this view.
        context.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setOrientation(VERTICAL);
        mContext = context;
        // setStatusBarColor exists only from Lollipop on, hence the version guard; older devices
        // keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff282828);
        }
        // Read once at init from the activity's current window state.
        isPortraitFullScreen = ScreenSwitchUtils.isFullScreen((Activity) getContext());

        telephonyManagerPlayListener = new TelephonyManagerPlayListener(getContext());
        telephonyManagerPlayListener.setOnCallStateChangedListener(new TelephonyManagerPlayListener.OnCallStateChangedListener() {
            @Override
            public void onCallStatePause() {
                // Pauses only a video that is actually playing, and marks it so that only this
                // pause is undone when the call ends.
                if (bVideoView.isPlaying()) {
                    isPausedByOnPhone = true;
                    pause();
                }
            }

            @Override
            public void onCallStateResume() {
                // If a lifecycle pause is pending, the call-ended event does nothing and
                // isPausedByOnPhone stays set until the next call ends.
                if (!isPausedByOnPause) {
                    if (isPausedByOnPhone) {
                        resume();
                        isPausedByOnPhone = false;
                    }

                }
            }
        });

        // Created here so that the start and stop bottom-bar timer methods can be called any time
        // after construction.
        playerTimerTask = new PlayerTimerTask();

        //config init
        PlayerConfigInit.setPlayerConfigInit(bVideoView, AK);
    }


    /**
     * Must run once before playback: it creates the video view, applies session options, and
     * builds the presenters that listen to it.
     */
    protected void initView() {
        if (mContext != null) {
            //keep screen on
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //create bVideoView and set listener ,hiden name, speed, mdulti, progress start

            bVideoView = new BVideoView(mContext, PlaymoduleLogic.getIns().getPlayerSession().isUseTextureViewFirst());


            // Applies scaling mode 1 to the new video view.
            bVideoView.setVideoScalingMode(1);

            // Passes the inverse of the session's show-speed-button option to the hook; it is a
            // no-op unless a subclass overrides it.
            setIsHideMultiple(!PlaymoduleLogic.getIns().getPlayerSession().isShowPlaySpeedBtn());

            // lockPresenter is created only here, so destroyPlay needs initView to have run first.
            lockPresenter = new LockPresenter(this, getContext());
            mplayerVideoViewPresenter = new MplayerVideoViewStatePresenter(getContext(), bVideoView, this);
            mplayerVideoPresenter = new MplayerVideoPresenter(getContext(), this);
            // One presenter receives every prepare, completion, error, info, buffering, state and
            // caching-hint event; it is also given this view as its target.
            bVideoView.setOnPreparedListener(mplayerVideoViewPresenter);
            bVideoView.setOnCompletionListener(mplayerVideoViewPresenter);
            bVideoView.setOnErrorListener(mplayerVideoViewPresenter);
            bVideoView.setOnInfoListener(mplayerVideoViewPresenter);
            bVideoView.setOnBufferingUpdateListener(mplayerVideoViewPresenter);
            bVideoView.setOnPlayerStateListener(mplayerVideoViewPresenter);
            bVideoView.setOnCachingHintViewVisibilityCallBack(mplayerVideoViewPresenter);
            //create bVideoView and set listener ,hiden name, speed, mdulti, progress end
        }

    }

    /******* lock，暂停播放  ********/
    @Override
    public void onLockPause() {
        pause();
    }

    @Override
    public void onLockPlay() {
        resume();
    }

    @Override
    public void onLockDestroy() {
    }

    @Override
    public void setCachingViewVisibility(boolean bShow) {

    }
    /******* lock，暂停播放  ********/


    /*****************************播放处理 - start  *********************************/
    public void play(PlayInfo playInfo) {
        // PlayInfo.getCurrent is in seconds: a value of 90 stores mLastPos = 90000 ms before the
        // presenter handles the request, and then the retSpeed hook runs.
        this.playInfo = playInfo;
        mLastPos = playInfo.getCurrent() * 1000;
        mplayerVideoPresenter.play(playInfo);
        retSpeed();
    }

    /**
     * Replays the stored source from mLastPos with the stored token and no rate change.
     */
    protected void play() {
        play(sourceUrl, mLastPos, false);
    }

    protected void play(String url, int pos) {
        playWithTokenThis(url, playToken, pos, false);
    }

    protected void play(String url, int pos, boolean isRateChange) {
        playWithTokenThis(url, playToken, pos, isRateChange);
    }

    protected void playWithToken(String url, String token, int pos, boolean isRateChange) {
        playWithTokenThis(url, token, pos, isRateChange);
    }

    //开始播放如果url相同则从上次播放进度播放
    protected void playWithTokenThis(String url, String token, int pos, boolean isRateChange) {

        // && binds tighter than ||, so the current position is captured either when the URL
        // matches the last one or on any rate change; a null mLastUrl with no rate change skips
        // both updates.
        if (mLastUrl != null && mLastUrl.equals(url) || isRateChange) {
            mLastPos = bVideoView.getCurrentPosition();
        }

        playToken = token;
        // For a new URL without a rate change the caller's position is kept; for example,
        // switching from "a" to "b" with pos 30000 sets mLastPos to 30000.
        if (mLastUrl != null && !mLastUrl.equals(url)) {
            if (!isRateChange) {
                mLastPos = pos;
            }
        }

        mLastUrl = url;
        sourceUrl = url;

        // The caller's pos is what the view starts from, with isadverse false, so resetVolum is
        // not called on this path.
        playWithTokenOriginal(url, playToken, pos, false);
        Log.v(TAG, "playWithTokenThis");
    }

    //原始播放
    protected synchronized void playWithTokenOriginal(String url, String token, int pos, boolean isadverse) {
        // A call within 500 ms of the last accepted one is dropped after showing a toast; the
        // source is not changed.
        if (judgeFrequently()) {
        } else {
            if (isadverse) {
                // resetVolum is empty here; a subclass decides what a true flag does.
                resetVolum(true);

            }
            // An empty URL does nothing beyond the throttle, but still counts as an accepted call
            // for the next 500 ms check.
            if (!TextUtils.isEmpty(url)) {
                // The old stream is stopped and the renderer reset before the new path is set.
                bVideoView.stopPlayback();
                bVideoView.reSetRender();
                // Starts 500 ms before the requested point, so 30000 becomes 29500; positions of
                // 500 or less are used as given.
                if (pos > 500) {
                    pos = pos - 500;
                }
                bVideoView.setInitPlayPosition(pos);
                bVideoView.setVideoPathWithToken(url, token);
                bVideoView.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click handling in this class only reports the event to the click tracing engine;
        // subclasses handle their own buttons.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }


    protected void resetVolum(boolean isNoMute) {

    }

    /**
     * 设置播放速度
     */
    public void setSpeed(float speed) {
        // Stored and applied at once; the video view must exist, so this needs initView first.
        this.speed = speed;
        bVideoView.setSpeed(speed);
    }

    /**
     * 恢复速度
     */
    public void retSpeed() {

    }

    protected void setProgressBar(int progress) {

    }

    /**
     * 外部强制设置isDragging
     *
     * @param mbIsDragging
     */
    public void setMbIsDragging(boolean mbIsDragging) {

    }

    //避免过快点击
    private long lastTime = 0;

    /**
     * lastTime starts at 0, so the first call always passes. With lastTime 1000, a call at 1300
     * (difference 300) is blocked and lastTime stays 1000; a call at 1600 (difference 600) passes.
     */
    private boolean judgeFrequently() {
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        long chazhi = (currentTime - lastTime);
        // Math.abs also lets a clock jump backwards by more than 500 ms count as a normal call.
        if (Math.abs(chazhi) > 500) {
            lastTime = currentTime;
        } else {
            Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.sdk_p_video_frequently), Toast.LENGTH_SHORT).show();
            result = true;

        }
        return result;
    }

    //暂停播放
    protected void pause() {
        // Calling this on a stopped or preparing view has no effect.
        if (bVideoView.isPlaying()) {
            bVideoView.pause();
        }
    }

    //resume
    protected void resume() {
        // Restarts from error, paused, preparing or prepared; a playing, idle or completed view is
        // left as it is, so calling this twice does no harm.
        BDCloudVideoView.PlayerState nowState = getPlayState();
        if (nowState == BDCloudVideoView.PlayerState.STATE_ERROR
                || nowState == BDCloudVideoView.PlayerState.STATE_PAUSED
                || nowState == BDCloudVideoView.PlayerState.STATE_PREPARING
                || nowState == BDCloudVideoView.PlayerState.STATE_PREPARED
                ) {
            bVideoView.start();
        }
    }

    //停止播放
    protected void stop() {
        // Stops and releases the player and resets the renderer; playing again needs a new source
        // through playWithTokenOriginal.
        bVideoView.stopPlayback();
        bVideoView.release();
        bVideoView.reSetRender();
    }

    protected void reSetRender() {
        bVideoView.reSetRender();
    }

    public void onViewConfigChanged(Configuration newConfig) {
        BDCloudVideoView.PlayerState playerState = bVideoView.getCurrentPlayerState();
        // On a configuration change the renderer is reset only after an error or a finished
        // playback; a live stream is left alone.
        if (
                playerState == BDCloudVideoView.PlayerState.STATE_ERROR
                        || playerState == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED
                        ) {
            bVideoView.reSetRender();
        }
    }
    /*****************************播放处理 - end  *********************************************/


    /**************************************生命周期 - start  ****************************************/

    public void onPausePlay() {
        Log.v(TAG, "onPause");
        // Null or ".mp3" sources keep playing when the page pauses; the flag is cleared so
        // onResumePlay will not restart anything.
        if (sourceUrl == null || sourceUrl.endsWith(".mp3")) {
            isPausedByOnPause = false;
        } else {
            BDCloudVideoView.PlayerState playerState = bVideoView.getCurrentPlayerState();
            // While still loading, the pause is deferred: onPlayerStatePREPARED pauses once the
            // view is ready, and onResumePlay later resumes it.
            if (
                    playerState == BDCloudVideoView.PlayerState.STATE_PREPARED
                            || playerState == BDCloudVideoView.PlayerState.STATE_PREPARING
                    ) {
                isPausedByloading = true;
                isPausedByOnPause = true;
            }

            // Only a video that is playing and can pause is paused, and only then is the resume
            // owed.
            if (bVideoView.isPlaying() && bVideoView.canPause()) {
                isPausedByOnPause = true;
                pause();
            }
        }
    }

    public void onResumePlay() {
        Log.v(TAG, "onResume");
        Log.v(TAG, "isPausedByOnPause: " + isPausedByOnPause + "    isPausedByOnPhone: " + isPausedByOnPhone + "    isPausedByOnPauseIgnoreMp3 : " + isPausedByOnPauseIgnoreMp3);
        // Both the lifecycle resume and the ignore-mp3 resume run; resume checks the player state,
        // so a second call on a playing view does nothing.
        if (isPausedByOnPause) {
            isPausedByOnPause = false;
            resume();

        }
        onResumePlayIgnoreMp3();
    }

    /**
     * Unlike onPausePlay, this pauses audio sources too; the flag records whether a pause really
     * happened.
     */
    public void onPausePlayIgnoreMp3() {
        Log.v(TAG, "onPause");
        if (bVideoView.isPlaying()) {
            isPausedByOnPauseIgnoreMp3 = true;
            pause();
        } else {
            isPausedByOnPauseIgnoreMp3 = false;
        }

    }

    public void onResumePlayIgnoreMp3() {
        Log.v(TAG, "onPause");
        if (isPausedByOnPauseIgnoreMp3) {
            isPausedByOnPauseIgnoreMp3 = false;
            resume();
        }
    }

    boolean isInterrupt = false;

    /**
     * Only a playing video is marked as interrupted; the timer then hides the controls after the
     * pause.
     */
    public void interruptPlayingVideo() {
        if (bVideoView.isPlaying()) {
            isInterrupt = true;
            pause();
            startBottomBarInvisibleTimer();
        }
    }

    /**
     * Resumes only a video that interruptPlayingVideo paused, and clears the mark so a second call
     * does nothing.
     */
    public void resumeInterruptedVideo() {
        if (isInterrupt) {
            resume();
            startBottomBarInvisibleTimer();
            isInterrupt = false;
        }
    }


    /**
     * Releases the player through stop; playing again needs a new source.
     */
    public void onStopPlay() {
        Log.v(TAG, "onStop");
        stop();
    }

    public void destroyPlay() {
        // Removes the media-button receiver registered when playback started.
        if (mAudioManager != null) {//注销远程控制
            mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlReceiver);

        }
        if (bVideoView != null) {
            bVideoView.stopPlayback();
            bVideoView.release();
        }
        if (telephonyManagerPlayListener != null) {
            telephonyManagerPlayListener.onDestroy();
        }
        // lockPresenter is built in initView, so this requires initView to have run first.
        lockPresenter.destroyPlay();
        // Dropping the state presenter reference releases this view's hold on it; the video view
        // listeners still point to it.
        mplayerVideoViewPresenter = null;
        Log.v(TAG, "onDestroy");

    }


    //获取百度视频本次学习时长
    public int getLearnTime() {
        // Always 0 in this class.
        return 0;
    }

    /**************************************生命周期 - end   ****************************************/


    /**************************************状态调整 - start  ****************************************/


    /**
     * 监听 播放完成状态
     */
    public void onPlayBack() {

    }


    @Override
    public void onPlayerStateIDLE(BDCloudVideoView.PlayerState nowState) {

    }

    @Override
    public void onPlayerStatePREPARING(BDCloudVideoView.PlayerState nowState) {
        // A new preparation cancels any pause that was deferred during the previous load.
        isPausedByloading = false;
    }

    @Override
    public void onPlayerStatePREPARED(BDCloudVideoView.PlayerState nowState) {
        // Applies a pause that onPausePlay deferred while the view was still loading.
        if (isPausedByloading) {
            isPausedByloading = false;
            pause();
        }
    }

    @Override
    public void onPlayerStatePAUSED(BDCloudVideoView.PlayerState nowState) {
        // Each pause sends a broadcast with this action so other app parts can react.
        Intent intent = new Intent();
        intent.setAction("com.wm.remusic.pause_CHANNER");
        getContext().sendBroadcast(intent);

    }

    @Override
    public void onPlayerStatePLAYING(BDCloudVideoView.PlayerState nowState) {
        // Audio focus is requested every time playback starts; the media-button receiver is
        // registered only when the request is granted.
        int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioManager.registerMediaButtonEventReceiver(mRemoteControlReceiver);

        }

        Intent intent = new Intent();
        intent.setAction("com.wm.remusic.play_CHANNER");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onPlayerStateCOMPLETED(BDCloudVideoView.PlayerState nowState) {
        // A finished playback cancels any pending deferred pause.
        isPausedByloading = false;
    }

    @Override
    public void onPlayerStateERROR(BDCloudVideoView.PlayerState nowState, int what, int extra) {

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState nowState) {
        // Logs each state change together with the stored position in milliseconds.
        Log.d(TAG, TAG + " : onPlayerStateChanged : changeStatus=" + nowState.name() + "   mLastPos： " + mLastPos);
    }

    /**************************************状态调整 - end  ****************************************/

    /*****************************mplayerVideoPresenter  - start   ****************************/
    @Override
    public void playReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType) {

    }

    @Override
    public void playBaiduVideoReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType) {

    }

    @Override
    public void playNativeReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, String playUrl, PlayType playType) {

    }

    @Override
    public void playBaiduDocReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType) {
        // A document-type result is passed straight to the error hook, which does nothing unless a
        // subclass overrides it.
        httpAfterError(playInfo);
    }

    @Override
    public void httpAfterError(PlayInfo playInfo) {

    }
    /*****************************mplayerVideoPresenter  - end   ****************************/

    /**************************************视频维护-start    *****************************/
    //选择所需播放时间，这里主要是为了进度条
    public void seekToPlay(int pos) {
        // Seconds become milliseconds: 12 seeks to 12000. Targets of 0 or less, at or past the
        // duration, or on a view that is neither playing nor paused are ignored.
        pos = pos * 1000;
        if (bVideoView == null || pos <= 0 || pos >= bVideoView.getDuration()) {
            return;
        }
        if (!bVideoView.isPlaying() && !bVideoView.isPause()) {
            return;
        }
        bVideoView.seekTo(pos);
    }

    /**
     * 15秒快进
     *
     * @param pos 当前位置
     */
    public void seekToFastPlay(int pos) {
        // pos is converted from seconds to milliseconds. The seek goes to pos itself unless pos is
        // under 1500 ms, or pos plus 15000 ms passes the duration.
        pos = pos * 1000;

        if (bVideoView == null) {
            return;
        }
        if (!bVideoView.isPlaying() && !bVideoView.isPause()) {
            return;
        }
        //前1.5秒内点15秒快进，退到500毫秒
        if (pos < 1500) {
            // For example, pos 1 (1000 ms) is under 1500 ms, so the seek goes to 500 ms.
            bVideoView.seekTo(500);
        } else {
            if (pos + 15 * 1000 > bVideoView.getDuration()) {
                // With duration 110000 and pos 100 (100000 ms), 115000 passes the end, so the seek
                // goes to 109000; pos 50 would seek to 50000.
                bVideoView.seekTo(bVideoView.getDuration() - 1000);
            } else {
                bVideoView.seekTo(pos);
            }
        }
    }

    /**
     * 设置是否可以拖动
     *
     * @param isCanDrag
     */
    public void setDragEnable(boolean isCanDrag) {

    }

    /**
     * 是否隐藏速度按钮
     *
     * @param isHideMultiple
     */
    public void setIsHideMultiple(boolean isHideMultiple) {

    }

    /**
     * Converts milliseconds to whole seconds by truncation (12999 gives 12), and returns 0 before
     * initView.
     */
    public int getCurrPosition() {
        int currPosition = 0;
        if (bVideoView != null) {
            currPosition = bVideoView.getCurrentPosition() / 1000;
        }
        return currPosition;
    }

    /**
     * Same truncated seconds as getCurrPosition, returned as a long.
     */
    public long getCurrPositionL() {
        long currPosition = 0;
        if (bVideoView != null) {
            currPosition = bVideoView.getCurrentPosition() / 1000;
        }
        return currPosition;
    }

    public BDCloudVideoView.PlayerState getPlayState() {
        // No null check here, so this needs initView; resume depends on it.
        BDCloudVideoView.PlayerState playerState = bVideoView.getCurrentPlayerState();
        return playerState;
    }

    public int getDuration() {
        // Duration in whole seconds, truncated; this needs initView first.
        return bVideoView.getDuration() / 1000;
    }

    /**
     * 最大缓存限制
     *
     * @param sizeInBytes 单位byte
     */
    public void setMaxCacheSizeInBytes(int sizeInBytes) {
        // Ignored before initView, because the video view does not exist yet.
        if (bVideoView != null) {
            bVideoView.setMaxCacheSizeInBytes(sizeInBytes);
        }
    }

    /**************************************视频维护-end     ****************************/

    /**************************************音频焦点控制-start   ****************************/
    boolean isPortraitFullScreen = false;

    //监听器对象
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e("TAR", "---focusChange---: " + focusChange);
            // A transient loss pauses without setting any pause flag, and the gain branch does
            // nothing, so playback is not restarted automatically.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // 暂时失去AudioFocus
                if (bVideoView.isPlaying()) {
                    pause();

                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //释放焦点，该方法可根据需要来决定是否调用
                //若焦点释放掉之后，将不会再自动获得
                mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlReceiver);
                // On permanent loss, focus and the media-button receiver are both released; the
                // next move to the playing state requests focus again.
                mAudioManager.abandonAudioFocus(afChangeListener);
                if (bVideoView.isPlaying()) {
                    pause();
                }
            }
        }
    };
    /**************************************音频焦点控制-end  ****************************/
}
