/*
 * Applies fixed settings to a BDCloudVideoView: a 4 MiB packet buffer (4 × 1024 × 1024 bytes),
 * 2000 ms minimum buffering, a 15 MiB download cache, logging off and a 3 s timeout (3 × 1,000,000
 * µs). The access key is set on the class even when videoView is null.
 */
package com.zalterix.sdk.course.bplayer.presenter;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

/**
 * 类描述：播放器的配置信息配置类
 */

public class PlayerConfigInit {
    public static void setPlayerConfigInit(BDCloudVideoView videoView, String accessKey) {
        BDCloudVideoView.setAK(accessKey);
        if (videoView != null) {
            // 设置AK
            BDCloudVideoView.setAK(accessKey);
            // 设置最大分配的封包大小
            videoView.setBufferSizeInBytes(4 * 1024 * 1024);
            // 缓冲的最小时间
            videoView.setBufferTimeInMs(2000);
            // 设置最大下载缓存的大小
            videoView.setMaxCacheSizeInBytes(15 * 1024 * 1024);
            //  启用日志调试---发布时候关闭
            videoView.setLogEnabled(false);
            //设置缓存超时检测时间（单位是US）
            videoView.setTimeoutInUs(3 * 1000000);
        }
    }
}
