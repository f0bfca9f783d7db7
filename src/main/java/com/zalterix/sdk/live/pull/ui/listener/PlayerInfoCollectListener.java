/*
 * Callback receiving a CollectPlayerInfo, the same input CollectPresenter.parseCollectInfo takes.
 */
package com.zalterix.sdk.live.pull.ui.listener;

import com.zalterix.sdk.live.pull.bean.chatMessage.CollectPlayerInfo;

/**
 * 个人信息收集监听器
 */

public interface PlayerInfoCollectListener {
    void onPlayerInfoCollect(CollectPlayerInfo collectPlayerInfo);
}
