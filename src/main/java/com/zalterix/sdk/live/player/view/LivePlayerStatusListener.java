/*
 * Callbacks LivePlayerView posts for prepared, finished and failed playback.
 */
package com.zalterix.sdk.live.player.view;

public interface LivePlayerStatusListener {

    void onLivePrepared();

    void onLiveCompleted();

    void onLiveFailed();
}
