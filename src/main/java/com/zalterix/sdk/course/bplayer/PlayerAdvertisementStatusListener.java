/*
 * Callbacks for when an opening advertisement starts, pauses and completes, each given a Context.
 */
package com.zalterix.sdk.course.bplayer;

import android.content.Context;

/**
 * 片头广告播放状态监听
 */
public interface PlayerAdvertisementStatusListener {
    void onPlayStart(Context context);

    void onPlayPause(Context context);

    void onPlayComplete(Context context);
}
