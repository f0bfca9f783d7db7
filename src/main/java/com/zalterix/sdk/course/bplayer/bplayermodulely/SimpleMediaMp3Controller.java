/*
 * Drives a compact audio control bar over a BDCloudVideoView, which it reads state, position and
 * duration from, and an MplayerBase, which it sends play, pause, seek and speed commands to. The
 * bar has play/pause, back and forward jumps of 15, a speed button and a seek bar with elapsed and
 * total time labels. Both collaborators must be set before the player reports states or the user
 * touches a control, because most paths dereference them. changeState posts UI updates to the main
 * thread and starts or stops a 500 ms tick. Each tick refreshes the seek bar and labels unless the
 * user is dragging, notifies the optional callback, and counts learnTime while playing. Drag state
 * and learnTime are carried through instance-state save and restore.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.utils.SeekBarUtils;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.logger.Log;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 简单的音频播放控制组件：播放/暂停、快退/快进、倍速和进度条
 */
@NBSInstrumented
public class SimpleMediaMp3Controller extends AutoRelativeLayout implements View.OnClickListener {
    private static final String TAG = "SimpleMediaMp3Controller";

    /**
     * Tick period of the position timer in milliseconds; each tick while playing adds one to
     * learnTime, so one unit of learnTime is half a second of play.
     */
    private static final int POSITION_REFRESH_TIME = 500; //ms

    /**
     * Non-null only while a tick loop runs; startPositionTimer cancels any existing timer before
     * creating one, so at most one loop is active.
     */
    private Timer positionTimer;

    /**
     * Receives pause, resume, seek, speed and bottom-bar timer commands; the seek bar listener and
     * click handler call it without a null check, so it must be set through setMplayerViewBase
     * first.
     */
    private MplayerBase mplayerViewBase = null;

    /**
     * When true, changeOrMultiple hides the speed button; otherwise it is shown.
     */
    private boolean isHideMultiple = false;

    /**
     * When false the seek bar stays disabled, and changeState does not re-enable it on the
     * prepared or playing states.
     */
    private boolean isCanDrag = true;

    /**
     * Current playback speed. The speed button cycles it 1 → 1.3 → 1.5 → 1 by exact float
     * comparison, so it must only be set from those same literals.
     */
    float video_multiple = 1;

    /**
     * When true, the prepared state resets speed to 1.0. When false, prepared re-applies the
     * current speed and sets the flag back to true, so only the next prepare keeps the speed.
     */
    private boolean isChangeSpeed = true;

    @BindView(R.id.img_video_backwards)
    protected ImageView img_video_backwards;

    @BindView(R.id.img_video_status)
    protected ImageView playButton;

    @BindView(R.id.img_video_go)
    protected ImageView img_video_go;

    @BindView(R.id.tv_current_time)
    protected TextView positionView;

    @BindView(R.id.seek_bar_video_progress)
    protected SeekBar seekBar;

    @BindView(R.id.tv_total_time)
    protected TextView durationView;

    @BindView(R.id.tv_video_multiple)
    protected TextView tv_video_multiple;

    /**
     * Handler on the main looper. Timer ticks and cache updates run on other threads, and views
     * may only be touched on the UI thread, so they post through it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Source of state, position and duration; null until setMediaPlayerControl is called.
     */
    private BDCloudVideoView mVideoView = null;

    /**
     * While true, onPositionUpdate neither overwrites the stored position nor moves the seek bar,
     * so the thumb is not pulled away from the user's finger.
     */
    boolean mbIsDragging = false; //当前的进度条是否在拖动的状态

    /**
     * Number of ticks during which the view reported playing, capped in startPositionTimer.
     */
    protected int learnTime = 0;

    //防止重复设置 Max，在 changeState 的时候 再将此flag设为false
    private boolean isMaxSetted = false;

    /**
     * Last position in ms written from a tick or a drag; onPositionUpdate compares against it to
     * skip unchanged updates, and show restores the thumb from it.
     */
    private int currentPositionInMilliSeconds = 0;

    /**
     * Optional listener given position and duration whenever onPositionUpdate sees a changed
     * position.
     */
    public OnSimpleMediaControllerTimerCallBack onSimpleMediaControllerTimerCallBack = null;

    public SimpleMediaMp3Controller(Context context) {
        super(context);
        initUI();
    }

    public SimpleMediaMp3Controller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    /**
     * The flag is also read by changeState, which re-enables the bar on prepared or playing only
     * when it is true.
     */
    public void setCanDrag(boolean is_Can_Drag) {
        isCanDrag = is_Can_Drag;
        if (isCanDrag) {
            seekBar.setEnabled(true);
        } else {
            seekBar.setEnabled(false);
        }
    }

    public void setChangeSpeed(boolean isChangeSpeed) {
        this.isChangeSpeed = isChangeSpeed;
    }

    /**
     * Applied at once through changeOrMultiple rather than waiting for a configuration change.
     */
    public void setIsHideMultiple(boolean isHideMultiple) {
        this.isHideMultiple = isHideMultiple;
        changeOrMultiple(getResources().getConfiguration());
    }

    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public void setMbIsDragging(boolean mbIsDragging) {
        this.mbIsDragging = mbIsDragging;
    }

    public int getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(int learnTime) {
        this.learnTime = learnTime;
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        mVideoView = player;
    }

    public void setMplayerViewBase(MplayerBase mplayerBase) {
        mplayerViewBase = mplayerBase;
    }

    /**
     * Wraps the superclass state in a Bundle under "super_data" so the overridable
     * onSaveInstanceState(Bundle) can add its own keys beside it.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superData = super.onSaveInstanceState();
        bundle.putParcelable("super_data", superData);
        onSaveInstanceState(bundle);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; restores this view's keys, then hands
        // the unwrapped superclass state upward.
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("super_data");
        onRestoreInstanceState(bundle);
        super.onRestoreInstanceState(superData);
    }

    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("mbIsDragging", mbIsDragging);
        bundle.putInt("learnTime", learnTime);
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        // Each key is checked first, so a bundle lacking it leaves the current value untouched.
        if (bundle.containsKey("mbIsDragging")) {
            mbIsDragging = bundle.getBoolean("mbIsDragging");
        }
        if (bundle.containsKey("learnTime")) {
            learnTime = bundle.getInt("learnTime", 0);
        }
    }

    public void initUI() {
        // The layout must be inflated into this view and bound before the seek bar is used. The
        // bar starts with max 0 and both controls disabled until the player reports prepared.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sdk_player_bar_simple_media_mp3_controller, this);
        ButterKnife.bind(this, layout);

        SeekBarUtils.setSeekBarClolor(seekBar, getResources().getColor(R.color.c_sdk_play_ffb200));

        seekBar.setMax(0);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the elapsed-time label on every change, including while dragging, so the
                // label follows the thumb before any seek happens.
                updatePostion(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mbIsDragging = true;
                // Holds off the bottom bar's auto-hide for the duration of the drag.
                mplayerViewBase.stopBottomBarInvisibleTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int duration = mVideoView.getDuration();
                // With a zero or unknown duration the drag is dropped without seeking; the flag is
                // still cleared and the hide timer restarted.
                if (duration <= 0) {
                    mbIsDragging = false;
                    mplayerViewBase.startBottomBarInvisibleTimer();
                    return;
                }
                // Records the dropped position so the next tick's comparison and show() start from
                // it.
                currentPositionInMilliSeconds = seekBar.getProgress();
                if (mVideoView != null) {
                    int barPos = seekBar.getProgress();

                    mplayerViewBase.setmLastPos(barPos);

                    mVideoView.seekTo(barPos);

                    // Resumes after the seek, so releasing the thumb while paused starts playback.
                    mplayerViewBase.resume();

                    LogActionEnum logActionEnum = LogActionEnum.audioseekRadom;
                    logActionEnum.positionid = "030001002";
                    LogDetailUtils.logInfoActionUp(logActionEnum);
                }
                // Cleared only after the seek, so ticks during the drag do not overwrite the bar.
                mbIsDragging = false;
                mplayerViewBase.startBottomBarInvisibleTimer();

            }
        });

        enableControllerBar(false);

        changeOrMultiple(getResources().getConfiguration());

    }

    @OnClick({R.id.img_video_backwards, R.id.img_video_status, R.id.img_video_go, R.id.tv_video_multiple})
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatches on the clicked view's id, and each branch logs an action event with a fixed
        // position id. The play button decides between pause and resume from the current isPlaying
        // and swaps its icon at once, without waiting for changeState.
        int viewId = v.getId();
        if (viewId == R.id.img_video_status) {
            if (mVideoView == null) {
                Log.d(TAG, "playButton checkstatus changed, but bindView=null");
            } else {
                mplayerViewBase.startBottomBarInvisibleTimer();

                if (mVideoView.isPlaying()) {
                    Log.d(TAG, "playButton: Will invoke pause()");
                    playButton.setImageResource(R.drawable.sdk_player_mp3simple_play_selector);
                    mplayerViewBase.pause();
                } else {
                    Log.d(TAG, "playButton: Will invoke resume()");

                    playButton.setImageResource(R.drawable.sdk_player_mp3simple_pause_selector);

                    mplayerViewBase.resume();
                }
            }
        } else if (viewId == R.id.tv_video_multiple) {
            // Speed cycle: at 1 a click sets 1.3 and shows "1.3X"; at 1.3 it sets 1.5; at 1.5 it
            // returns to 1 and "1.0X". A value outside these matches no branch and is re-sent
            // unchanged.
            if (video_multiple == 1) {
                video_multiple = 1.3f;
                tv_video_multiple.setText("1.3X");

                LogActionEnum logActionEnum = LogActionEnum.audiospeedMultfast_13;
                logActionEnum.positionid = "030001002";
                LogDetailUtils.logInfoActionUp(logActionEnum);


            } else if (video_multiple == 1.3f) {
                video_multiple = 1.5f;
                tv_video_multiple.setText("1.5X");

                LogActionEnum logActionEnum = LogActionEnum.audiospeedMultfast_15;
                logActionEnum.positionid = "030001002";
                LogDetailUtils.logInfoActionUp(logActionEnum);

            } else if (video_multiple == 1.5f) {
                video_multiple = 1;
                tv_video_multiple.setText("1.0X");

                LogActionEnum logActionEnum = LogActionEnum.audiospeedMultfast_10;
                logActionEnum.positionid = "030001002";
                LogDetailUtils.logInfoActionUp(logActionEnum);
            }

            mplayerViewBase.setSpeed(video_multiple);
        } else if (viewId == R.id.img_video_backwards) {
            // Jumps back or forward by 15 from MplayerBase's current position; any clamping is
            // left to seekToFastPlay.
            mplayerViewBase.seekToFastPlay(mplayerViewBase.getCurrPosition() - 15);
            LogActionEnum logActionEnum = LogActionEnum.audioseekBack;
            logActionEnum.positionid = "030001002";
            LogDetailUtils.logInfoActionUp(logActionEnum);
        } else if (viewId == R.id.img_video_go) {
            mplayerViewBase.seekToFastPlay(mplayerViewBase.getCurrPosition() + 15);
            LogActionEnum logActionEnum = LogActionEnum.audioseekForward;
            logActionEnum.positionid = "030001002";
            LogDetailUtils.logInfoActionUp(logActionEnum);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setSeekBarClolor(int seekBarClolor) {
        SeekBarUtils.setSeekBarClolor(seekBar, seekBarClolor);
    }

    public void onViewConfigChanged(Configuration newConfig) {
        changeOrMultiple(newConfig);
    }

    /**
     * The configuration argument is not read; only isHideMultiple decides the speed button's
     * visibility.
     */
    protected void changeOrMultiple(Configuration newConfig) {
        if (isHideMultiple) {
            tv_video_multiple.setVisibility(View.GONE);
        } else {
            tv_video_multiple.setVisibility(View.VISIBLE);
        }
    }

    public void changeState() {
        // The state is read on the calling thread, and the UI work is posted to the main thread.
        // Clearing isMaxSetted lets the next setMax re-read the duration, for example after a new
        // source is loaded.
        final BDCloudVideoView.PlayerState status = mVideoView.getCurrentPlayerState();
        isMaxSetted = false;
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "mediaController: changeStatus=" + status.name());

                // Idle or error: stop ticks, show the play icon, lock the seek bar and refresh
                // both labels from the player's current values.
                if (status == BDCloudVideoView.PlayerState.STATE_IDLE || status == BDCloudVideoView.PlayerState.STATE_ERROR) {
                    stopPositionTimer();

                    playButton.setEnabled(true);

                    playButton.setImageResource(R.drawable.sdk_player_mp3simple_play_selector);
                    seekBar.setEnabled(false);

                    updatePostion(mVideoView == null ? 0 : mVideoView.getCurrentPosition());
                    updateDuration(mVideoView == null ? 0 : mVideoView.getDuration());

                } else if (status == BDCloudVideoView.PlayerState.STATE_PREPARING) {
                    // While preparing, both controls are disabled so no input reaches a player
                    // that is not ready.
                    playButton.setEnabled(false);
                    seekBar.setEnabled(false);
                } else if (status == BDCloudVideoView.PlayerState.STATE_PREPARED) {
                    playButton.setEnabled(true);
                    playButton.setImageResource(R.drawable.sdk_player_mp3simple_play_selector);
                    if (isCanDrag) {
                        seekBar.setEnabled(true);
                    }
                    updateDuration(mVideoView == null ? 0 : mVideoView.getDuration());
                    // Sets the max straight from the duration, bypassing setMax's once-only flag.
                    seekBar.setMax(mVideoView.getDuration());
                    if (isChangeSpeed) {
                        video_multiple = 1;
                        tv_video_multiple.setText("1.0X");
                        mplayerViewBase.setSpeed(video_multiple);
                    } else {
                        isChangeSpeed = true;
                        mplayerViewBase.setSpeed(video_multiple);
                    }
                } else if (status == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) { // complete也是一种常见的状态，在此补充
                    // Completed: the thumb is pinned to the end and both controls are disabled;
                    // ticks are stopped so nothing moves it back.
                    stopPositionTimer();
                    seekBar.setProgress(seekBar.getMax());
                    seekBar.setEnabled(false);
                    playButton.setEnabled(false);
                    playButton.setImageResource(R.drawable.sdk_player_mp3simple_pause_selector);
                } else if (status == BDCloudVideoView.PlayerState.STATE_PLAYING) {
                    // Playing restarts the tick loop with an immediate update, unlocks the
                    // controls, and broadcasts an intent with a fixed action; the paused branch
                    // broadcasts a matching one.
                    startPositionTimer();

                    if (isCanDrag) {
                        seekBar.setEnabled(true);
                    }
                    playButton.setEnabled(true);

                    playButton.setImageResource(R.drawable.sdk_player_mp3simple_pause_selector);

                    Intent intent = new Intent();
                    intent.setAction("com.wm.remusic.play_CHANNER");
                    getContext().sendBroadcast(intent);
                } else if (status == BDCloudVideoView.PlayerState.STATE_PAUSED) {
                    stopPositionTimer();
                    playButton.setEnabled(true);
                    playButton.setImageResource(R.drawable.sdk_player_mp3simple_play_selector);

                    Intent intent = new Intent();
                    intent.setAction("com.wm.remusic.pause_CHANNER");
                    getContext().sendBroadcast(intent);
                }
            }
        });

    }

    private void startPositionTimer() {
        // Cancels any previous timer first so repeated playing states do not stack tick loops. One
        // update runs synchronously, then ticks are scheduled every 500 ms with no initial delay.
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        onPositionUpdate();
        positionTimer = new Timer();
        positionTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Counts only ticks where the view reports playing, and stops counting at
                        // 1048576 ticks.
                        if (mVideoView != null && mVideoView.isPlaying()) {
                            if (learnTime < (1048576)) // 学习时长计数设上限
                            {
                                learnTime++;
                            }
                        }
                        onPositionUpdate();
                    }
                });
            }
        }, 0, POSITION_REFRESH_TIME);
    }

    /**
     * Does nothing when no timer is running.
     */
    private void stopPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // In the error or completed state any request becomes GONE. Otherwise the request is
        // applied, and becoming visible also restores the thumb through show().
        final BDCloudVideoView.PlayerState status = mVideoView.getCurrentPlayerState();
        if (status != BDCloudVideoView.PlayerState.STATE_ERROR && status != BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
            super.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                show();
            }
        } else {
            super.setVisibility(View.GONE);
        }
    }

    public void show() {
        // Puts the thumb back at the last stored position.
        if (mVideoView != null) {
            setProgress(currentPositionInMilliSeconds);
        }
    }

    public void setCachingViewVisibility(boolean bShow) {
        if (bShow) {
            //loading view is showing
            playButton.setVisibility(View.INVISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean getIsDragging() {
        return mbIsDragging;
    }

    private void updateDuration(int milliSecond) {
        if (durationView != null) {
            durationView.setText(formatMilliSecond(milliSecond));
        }
    }

    private void updatePostion(int milliSecond) {
        if (positionView != null) {
            positionView.setText(formatMilliSecond(milliSecond));
        }
    }

    private String formatMilliSecond(int milliSecond) {
        // Truncates to whole seconds and adds an hours field only when there is at least one hour.
        // Example: 3,725,000 ms → 3725 s → "01:02:05"; 65,400 ms → "01:05".
        int second = milliSecond / 1000;
        int HH = second / 3600;
        int MM = (second % 3600) / 60;
        int SS = second % 60;
        String strTemp = "";
        if (0 != HH) {
            strTemp = String.format("%02d:%02d:%02d", HH, MM, SS);
        } else {
            strTemp = String.format("%02d:%02d", MM, SS);
        }
        return strTemp;
    }

    public void setMax(int maxProgress) {
        // Applies the max and the total-time label only until a positive value is accepted; later
        // calls are ignored until changeState clears the flag. Zero or negative values are applied
        // but leave the flag false, so the next call tries again.
        if (!isMaxSetted) {
            if (seekBar != null) {
                seekBar.setMax(maxProgress);
            }
            updateDuration(maxProgress);
            // default： isMaxSetted = false, when play duration is not 0, maxSetted set to true, once set max will not set again
            // but changeState will set maxset to false .make it can reset again
            if (maxProgress > 0) {
                isMaxSetted = true;
            }
        }
    }

    public void setProgress(int progressPosition) {
        if (seekBar != null) {
            seekBar.setProgress(progressPosition);
        }
    }

    public void setCache(int cacheProgressPosition) {
        // Writes only when the buffered value differs from the one already shown.
        if (seekBar != null && cacheProgressPosition != seekBar.getSecondaryProgress()) {
            seekBar.setSecondaryProgress(cacheProgressPosition);
        }
    }

    public void enableControllerBar(boolean isEnable) {
        seekBar.setEnabled(isEnable);
        playButton.setEnabled(isEnable);
    }

    /**
     * Reads the player's position, and a negative reading does not replace the stored one. When
     * not dragging and the duration is positive, it sets the max, then moves the seek bar and
     * notifies the callback only if the position changed since the last update. Always returns
     * false.
     */
    public boolean onPositionUpdate() {
        if (mVideoView != null) {

            int newPositionInMilliSeconds = mVideoView.getCurrentPosition();

            long previousPosition = currentPositionInMilliSeconds;

            if (newPositionInMilliSeconds >= 0) {
                if (!getIsDragging()) {
                    currentPositionInMilliSeconds = newPositionInMilliSeconds;
                }
            }

            if (!getIsDragging()) {
                int durationInMilliSeconds = mVideoView.getDuration();

                if (durationInMilliSeconds > 0) {
                    // setup max & use seek bar
                    setMax(durationInMilliSeconds);

                    if (previousPosition != newPositionInMilliSeconds) {
                        setProgress(newPositionInMilliSeconds);

                        if (null != onSimpleMediaControllerTimerCallBack) {
                            onSimpleMediaControllerTimerCallBack.onPositionUpdate(newPositionInMilliSeconds, durationInMilliSeconds);
                        }
                    }
                }
            }
        }

        return false;
    }

    public void onTotalCacheUpdate(long milliSeconds) {
        // Posted to the main thread so it may be called from any thread; the long value is
        // narrowed to int for the seek bar.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                setCache((int) milliSeconds);
            }
        });

    }

    public void setOnSimpleMediaControllerTimerCallBack(OnSimpleMediaControllerTimerCallBack onSimpleMediaControllerTimerCallBack) {
        this.onSimpleMediaControllerTimerCallBack = onSimpleMediaControllerTimerCallBack;
    }

    /**
     * Called from onPositionUpdate with millisecond values, only when the duration is positive and
     * the position has changed.
     */
    public interface OnSimpleMediaControllerTimerCallBack {
        void onPositionUpdate(int newPositionInMilliSeconds, int durationInMilliSeconds);
    }

}
