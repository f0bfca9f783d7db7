/*
 * Turns chat status events into an offline event for one session and user. Registering builds an
 * adapter listener whose offlineByOtherClient callback calls
 * LiveChatStatusManager.sendOfflineEvent with the given ids, and hands it to LivePullManager.
 */
package com.zalterix.sdk.live.pull.presenter;

import com.zalterix.sdk.live.chat.LiveChatStatusAdapterListener;
import com.zalterix.sdk.live.chat.LiveChatStatusListener;
import com.zalterix.sdk.live.pull.LivePullManager;
import com.zalterix.sdk.live.pull.manager.LiveChatStatusManager;

public class LiveChatStatusPresenter {

    private LiveChatStatusListener liveChatStatusListener;

    public void registerLiveChatStatusListener(final String sessionId, final String userId) {

        // The earlier listener is unregistered first, so it is removed from LivePullManager before
        // the new one replaces the field.
        if (null != liveChatStatusListener) {
            unregisterLiveChatStatusListener();
        }

        liveChatStatusListener = new LiveChatStatusAdapterListener() {
            @Override
            public void offlineByOtherClient() {
                LiveChatStatusManager.sendOfflineEvent(sessionId, userId);
            }
        };

        LivePullManager.registerLiveChatStatusListener(liveChatStatusListener);
    }

    public void unregisterLiveChatStatusListener() {
        if (null != liveChatStatusListener) {
            LivePullManager.unregisterLiveChatStatusListener(liveChatStatusListener);
        }
    }
}
