/*
 * Receives player events: one method per player state, a general state-change callback,
 * caching-indicator visibility and buffering progress.
 */
package com.zalterix.sdk.course.bplayer.view;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

/**
 * 播放器状态视图：由 MplayerVideoViewStatePresenter 按播放状态分发
 */
public interface IPlayerStateView {
    void onPlayerStateIDLE(BDCloudVideoView.PlayerState nowState);

    void onPlayerStatePREPARING(BDCloudVideoView.PlayerState nowState);

    void onPlayerStatePREPARED(BDCloudVideoView.PlayerState nowState);

    void onPlayerStatePAUSED(BDCloudVideoView.PlayerState nowState);

    void onPlayerStatePLAYING(BDCloudVideoView.PlayerState nowState);

    void onPlayerStateCOMPLETED(BDCloudVideoView.PlayerState nowState);

    /**
     * what and extra carry the player's error codes alongside the state.
     */
    void onPlayerStateERROR(BDCloudVideoView.PlayerState nowState, int what, int extra);

    void onPlayerStateChanged(BDCloudVideoView.PlayerState nowState);

    void setCachingViewVisibility(boolean bShow);

    /**
     * percent is the buffered share reported by the IMediaPlayer.
     */
    void onBufferingUpdate(IMediaPlayer mp, int percent);
}
