/*
 * Receives the result of resolving an ad for playback. There is one method per player kind, each
 * passing the ad, model flag, parsed model and play type, plus an error callback that gets the ad
 * back.
 */
package com.zalterix.sdk.course.bplayer.view;

import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.bean.PlayType;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;

/**
 * 片头广告视图：接收广告播放配置的结果
 */
public interface IPlayAdverseView {
    void playReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType);

    void playBaiduVideoReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType);

    /**
     * Only this variant also carries a resolved play URL.
     */
    void playNativeReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, String playUrl, PlayType playType);

    void playBaiduDocReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType);

    void httpAfterError(AdvertisementBean advertisementBean);
}
