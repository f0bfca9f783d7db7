/*
 * Callbacks for playback starting, pausing, completing and failing, each given a Context.
 */
package com.zalterix.sdk.course.bplayer;

import android.content.Context;

/**
 * 播放状态监听：开始、暂停、完成、出错
 */
public interface PlayerStatusListener {
    void onPlayStart(Context context);

    void onPlayPause(Context context);

    void onPlayComplete(Context context);

    void onPlayError(Context context);
}
