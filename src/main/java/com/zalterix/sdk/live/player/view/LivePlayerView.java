/*
 * Maps BDCloudVideoView state changes to LivePlayerStatusListener callbacks. Each change is
 * checked against currentStatus and then posted through UiThreadHelper. There, error, prepared and
 * completed states become onLiveFailed, onLivePrepared or onLiveCompleted, and a completion counts
 * only when it is near the end of the duration. Touch interception can be forced so that child
 * views get no events.
 */
package com.zalterix.sdk.live.player.view;

import android.app.Activity;
import android.view.MotionEvent;

import com.zalterix.sdk.live.lib.task.UiThreadHelper;
import com.zalterix.sdk.live.player.BaiduWidget.BDCloudVideoView;

public class LivePlayerView extends LivePlayerBaseView {

    private static final String POWER_LOCK = "LivePlayerView";
    private LivePlayerStatusListener livePlayerStatusListener;

    /**
     * Last state dispatched; callbacks that leave the state unchanged are skipped.
     */
    BDCloudVideoView.PlayerState currentStatus = BDCloudVideoView.PlayerState.STATE_IDLE;

    public LivePlayerView(Activity activity) {
        super(activity);
    }

    public LivePlayerView(Activity activity, int videoScaleMode) {
        super(activity, videoScaleMode);
    }

    @Override
    protected void init(Activity activity) {
        super.init(activity);
        // Reached from the superclass constructor, before field initializers such as currentStatus
        // have run.
        mContext = activity;
        initView();
    }


    /**
     * 设置视频状态监听
     */
    public void registerLivePlayerStatusListener(LivePlayerStatusListener livePlayerStatusListener){
        this.livePlayerStatusListener = livePlayerStatusListener;
    }

    private void initView() {
    }

    private boolean shouldInterceptTouchEvent = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is set, every touch is claimed by this view and never reaches the player
        // or other children.
        if (shouldInterceptTouchEvent || super.onInterceptTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    /**
     * 视频状态改变监听
     */
    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
        super.onPlayerStateChanged(playerState);
        // Compares the player's current state, not the argument passed in.
        final BDCloudVideoView.PlayerState status = mVV.getCurrentPlayerState();
        if (currentStatus != status) {
            currentStatus = status;
            // The state is held in a final local because the Runnable runs later, and the position
            // check is made at that later time.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    switch (status) {
                        //1.发生错误
                        case STATE_ERROR:
                            uiEventError();
                            break;
                        //2.准备完成
                        case STATE_PREPARED:
                            uiEventUpdate();
                            break;
                        //3. 播放完成,或者直播结束 会回调到这里 (ps: 当前简单判断的当前播放位置和视频总时长相差5s内 认为是正常播放停止 其余均为直播结束)
                        case STATE_PLAYBACK_COMPLETED:
                            // Example: with a duration of 60000 ms, position 56000 gives 61000 >
                            // 60000, so it completes; position 50000 gives 55000, so it is
                            // reported as failed.
                            if (mVV.getCurrentPosition() + 5 * 1000 > mVV.getDuration()) {
                                uiEventComplete();
                            } else {
                                uiEventError();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    /**
     * Each uiEvent method forwards to the listener only when one is registered.
     */
    private void uiEventComplete() {
        if(livePlayerStatusListener != null)
            livePlayerStatusListener.onLiveCompleted();
    }

    private void uiEventError() {
        if(livePlayerStatusListener != null)
            livePlayerStatusListener.onLiveFailed();
    }

    private void uiEventUpdate() {
        if(livePlayerStatusListener != null)
            livePlayerStatusListener.onLivePrepared();
    }

    /**
     * 事件分发
     */
    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        this.shouldInterceptTouchEvent = shouldInterceptTouchEvent;
    }
}
