/*
 * Callbacks for an audio player's previous, next and share buttons, each given a Context.
 */
package com.zalterix.sdk.course.bplayer;

import android.content.Context;

/**
 * 音频播放器按钮：上一个、下一个、分享
 */
public interface OnClickPlayerMp3Listener {
    void onClickLast(Context context);

    void onClickNext(Context context);

    void onClickShare(Context context);
}
