/*
 * Extends the Baidu cloud video view with a clamped seekTo, a callback that takes over the
 * buffering hint, and a paused-state check. Every seek through this class, including the drag
 * target from the gesture view, is adjusted here before it reaches the player.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

/**
 * 百度播放器
 *
 */

public class BVideoView extends BDCloudVideoView {
    private OnCachingHintViewVisibilityCallBack onCachingHintViewVisibilityCallBack = null;

    public interface OnCachingHintViewVisibilityCallBack {
        void setCachingHintViewVisibility(boolean visibility);
    }

    public BVideoView(Context context) {
        super(context);
    }

    public BVideoView(Context context, boolean useTextureViewFirst) {
        super(context, useTextureViewFirst);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes){
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void initVideoView(Context context) {
        super.initVideoView(context);
    }

    @Override
    public void seekTo(int msec) {
        // 拖拽位置不小于500毫秒，且不超过结尾前10秒
        msec = msec <= 0 ? 500 : msec;
        // Example: for a 120000 ms video, a request for 115000 seeks to 110000, and 0 or less
        // seeks to 500; when the video is 10000 ms or shorter, maxMsec is not positive and no
        // upper limit applies.
        int maxMsec = getDuration() - 10000;
        super.seekTo(maxMsec > 0 && msec >= maxMsec ? maxMsec : msec);
    }

    @Override
    protected void setCachingHintViewVisibility(boolean visibility) {
        // The superclass method is not called; the visibility change goes only to the registered
        // callback and is dropped when none is set.
        if (onCachingHintViewVisibilityCallBack != null) {
            onCachingHintViewVisibilityCallBack.setCachingHintViewVisibility(visibility);
        }
    }

    public void setOnCachingHintViewVisibilityCallBack(
            OnCachingHintViewVisibilityCallBack onCachingHintViewVisibilityCallBack) {
        this.onCachingHintViewVisibilityCallBack = onCachingHintViewVisibilityCallBack;
    }

    public boolean isPause() {
        PlayerState mCurrentState = getCurrentPlayerState();
        // True only when the current state is STATE_PAUSED.
        return mCurrentState == PlayerState.STATE_PAUSED
                && mCurrentState != PlayerState.STATE_ERROR
                && mCurrentState != PlayerState.STATE_IDLE
                && mCurrentState != PlayerState.STATE_PREPARING;
    }

}
