/*
 * Subclass of the Baidu Cloud player view with only the single-context constructor, so it can be
 * created in code but not inflated from XML.
 */
package com.zalterix.sdk.live.player.BaiduWidget;

import android.content.Context;

/**
 * 直播播放器使用的百度云播放控件（与点播播放器同一控件；PlayerState、OnPlayerStateListener、setAK 均继承自它）
 */
public class BDCloudVideoView extends com.baidu.cloud.videoplayer.widget.BDCloudVideoView {

    public BDCloudVideoView(Context context) {
        super(context);
    }
}
