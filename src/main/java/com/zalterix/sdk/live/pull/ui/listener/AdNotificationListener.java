/*
 * Callback contract for receiving updated live ad information through onAdUpdate.
 */
package com.zalterix.sdk.live.pull.ui.listener;

import com.zalterix.sdk.live.pull.bean.LiveAdInfo;

/**
 * 广告通知更新
 */

public interface AdNotificationListener {
    void onAdUpdate(LiveAdInfo liveAdInfo);
}
