/*
 * Hosts a BDCloudVideoView inside an inflated container and passes Activity lifecycle calls to it.
 * Construction configures the window, inflates the layout, sets the AK, builds the player,
 * attaches this object as every player listener and applies cache, probe and buffer settings. The
 * listener callbacks here are empty or return false; LivePlayerView overrides
 * onPlayerStateChanged.
 */
package com.zalterix.sdk.live.player.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.zalterix.sdk.live.player.BaiduWidget.BDCloudVideoView;
import com.zalterix.sdk.live.player.R;

public class LivePlayerBaseView extends FrameLayout implements
        BDCloudVideoView.OnPlayerStateListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener {

    protected BDCloudVideoView mVV = null;
    /**
     * 缩放模式
     */
    private int videoScaleMode = 2;

    private ViewGroup rlVideoPlayerContainer;


    Activity mContext;
    /**
     * Set only when onPausePlay actually pauses a playing video, so onResumePlay restarts only
     * what onPausePlay stopped.
     */
    boolean isPausedByOnPause = false;

    private static final String AK = "YOUR_BAIDU_AK";

    public LivePlayerBaseView(Activity activity) {
        super(activity);
        init(activity);
    }

    /**
     * Assigns the mode before init, because init builds the player and passes videoScaleMode to
     * setVideoScalingMode.
     */
    public LivePlayerBaseView(Activity activity, int videoScaleMode) {
        super(activity);
        this.videoScaleMode = videoScaleMode;
        init(activity);
    }

    /**
     * Runs from the superclass constructor, so an override runs before the subclass's own field
     * initializers have been applied.
     */
    protected void init(Activity activity) {
        mContext = activity;
        initConfig();
        initView();
    }


    /**
     * These flags apply to the whole host Activity window, not just this view, and nothing here
     * clears them.
     */
    private void initConfig() {
        if (mContext != null) {
            mContext.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mContext.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mContext.getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    private void initView() {
        if (mContext != null) {
            LayoutInflater.from(mContext).inflate(R.layout.layout_live_play_live_player_yxtsdk, this);
            // The inflated layout must contain rl_video_player_container, because the player is
            // added to it with no null check.
            rlVideoPlayerContainer = (ViewGroup) findViewById(R.id.rl_video_player_container);
// 在BDCloudVideoView被构造前，必须调用此函数设置AK
            BDCloudVideoView.setAK(AK);
            mVV = new BDCloudVideoView(mContext);
            mVV.setOnPreparedListener(this);
            mVV.setOnCompletionListener(this);
            mVV.setOnErrorListener(this);
            mVV.setOnInfoListener(this);
            mVV.setOnBufferingUpdateListener(this);
            mVV.setOnPlayerStateListener(this);
            mVV.setVideoScalingMode(videoScaleMode);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Attached before tuning; the cache cap set below is 1024 * 256 = 262144 bytes.
            rlVideoPlayerContainer.addView(mVV, layoutParams);

            // 关闭调试日志开关
            mVV.setLogEnabled(false);
            // 设置最大探测时间
            mVV.setMaxProbeTime(500);
            // 设置播放缓冲时间
            mVV.setBufferTimeInMs(500);
            // 设置最大缓存大小
            mVV.setMaxCacheSizeInBytes(1024 * 256);
        }
    }

    public void playVideo(String videoPath) {
        mVV.setVideoPath(videoPath);
        mVV.start();
    }

    public void closeVolume() {
        mVV.setVolume(0, 0);
    }

    /**
     * Differs from playVideo only by stopping the current stream before setting the new path.
     */
    public void changeUrl(String videoPath) {
        mVV.stopPlayback();
        mVV.setVideoPath(videoPath);
        mVV.start();
    }

    public void onPausePlay() {
        if (mVV.isPlaying()) {
            isPausedByOnPause = true;
            mVV.pause();
        }
    }

    /**
     * Returns false when no player was built.
     */
    public boolean isPlayerPlaying() {
        return mVV == null ? false : mVV.isPlaying();
    }

    public void onResumePlay() {
        if (isPausedByOnPause) {
            isPausedByOnPause = false;
            mVV.start();
        }
    }

    /**
     * onRestartPlay and onStopPlay pass foreground and background transitions to the player, and
     * both skip when mVV is null.
     */
    public void onRestartPlay() {
        if (mVV != null) {
            mVV.enterForeground();
        }
    }

    public void onStopPlay() {
        if (mVV != null) {
            mVV.enterBackground();
        }
    }

    /**
     * Stops playback before releasing the player's resources.
     */
    public void onDestroyPlay() {
        if (mVV != null) {
            mVV.stopPlayback();
            mVV.release();
        }

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    /**
     * Returns false, leaving error and info events unhandled here.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {

    }
}
