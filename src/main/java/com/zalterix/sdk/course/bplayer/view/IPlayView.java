/*
 * Receives the same result shape as the ad view, but for the course's PlayInfo. It has four
 * receive variants by player kind and an error callback that gets the PlayInfo back.
 */
package com.zalterix.sdk.course.bplayer.view;

import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.bean.PlayType;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;

/**
 * 播放器视图：接收播放配置（/config/migrate）的结果
 */
public interface IPlayView {
    void playReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType);

    void playBaiduVideoReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType);

    /**
     * Only the native variant adds a resolved play URL.
     */
    void playNativeReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, String playUrl, PlayType playType);

    void playBaiduDocReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType);

    void httpAfterError(PlayInfo playInfo);
}
