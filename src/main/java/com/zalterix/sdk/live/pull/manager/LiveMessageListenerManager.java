/*
 * Process-wide singleton registry with one slot for each of ten listener types used by the live
 * pull module. Code that raises an event looks up the listener with a getter, and the receiving
 * side installs its listener with the matching setter. Each setter replaces the previous listener
 * instead of adding to it, so only the last one registered gets events for that type. Getters
 * return null until a listener is set, and again after clearAllListener. The fields have no
 * synchronization, so a set on one thread is not guaranteed to be seen by a get on another.
 */
package com.zalterix.sdk.live.pull.manager;

import com.zalterix.sdk.live.pull.presenter.LiveChatStatusPresenter;
import com.zalterix.sdk.live.pull.ui.listener.AdNotificationListener;
import com.zalterix.sdk.live.pull.ui.listener.ChangeModeNotificationListener;
import com.zalterix.sdk.live.pull.ui.listener.LiveRoomStatusChangedListener;
import com.zalterix.sdk.live.pull.ui.listener.LiveViewerStatusListener;
import com.zalterix.sdk.live.pull.ui.listener.PlayerInfoCollectListener;
import com.zalterix.sdk.live.pull.ui.listener.ScantronNotificationListener;
import com.zalterix.sdk.live.pull.ui.listener.SessionNameChangedListener;
import com.zalterix.sdk.live.pull.ui.listener.SignNotificationListener;
import com.zalterix.sdk.live.pull.ui.listener.SilentNotificationListener;

public class LiveMessageListenerManager {
    /**
     * Each field is a single slot. Because the singleton lives as long as its class, a listener
     * left here keeps everything it references reachable until it is replaced or cleared.
     */
    private SignNotificationListener signNotificationListener;
    private SilentNotificationListener silentNotificationListener;
    private SessionNameChangedListener sessionNameChangedListener;
    private LiveChatStatusPresenter.LiveChatStatusChangedListener liveChatStatusChangedListener;
    private ChangeModeNotificationListener changeModeNotificationListener;
    private ScantronNotificationListener scantronNotificationListener;
    private PlayerInfoCollectListener playerInfoCollectListener;
    private LiveRoomStatusChangedListener liveRoomStatusChangedListener;
    private AdNotificationListener adNotificationListener;
    private LiveViewerStatusListener liveViewerStatusListener;

    /**
     * Holder idiom: the instance is created the first time getInstance touches HOLDER. JVM class
     * initialization ensures the instance is created only once.
     */
    private static class HOLDER {
        private static LiveMessageListenerManager INSTANCE = new LiveMessageListenerManager();
    }

    public static LiveMessageListenerManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * The private constructor leaves getInstance as the only way to get the registry.
     */
    private LiveMessageListenerManager() {
    }

    /**
     * Returns null when nothing is registered, so callers must null-check before dispatching. The
     * other getters follow the same rule.
     */
    public SignNotificationListener getSignNotificationListener() {
        return signNotificationListener;
    }

    public void setSignNotificationListener(SignNotificationListener signNotificationListener) {
        this.signNotificationListener = signNotificationListener;
    }

    public SilentNotificationListener getSilentNotificationListener() {
        return silentNotificationListener;
    }

    public void setSilentNotificationListener(SilentNotificationListener silentNotificationListener) {
        this.silentNotificationListener = silentNotificationListener;
    }

    public SessionNameChangedListener getSessionNameChangedListener() {
        return sessionNameChangedListener;
    }

    public void setSessionNameChangedListener(SessionNameChangedListener sessionNameChangedListener) {
        this.sessionNameChangedListener = sessionNameChangedListener;
    }

    public LiveChatStatusPresenter.LiveChatStatusChangedListener getLiveChatStatusChangedListener() {
        return liveChatStatusChangedListener;
    }

    public void setLiveChatStatusChangedListener(LiveChatStatusPresenter.LiveChatStatusChangedListener liveChatStatusChangedListener) {
        this.liveChatStatusChangedListener = liveChatStatusChangedListener;
    }

    public ChangeModeNotificationListener getChangeModeNotificationListener() {
        return changeModeNotificationListener;
    }

    public void setChangeModeNotificationListener(ChangeModeNotificationListener changeModeNotificationListener) {
        this.changeModeNotificationListener = changeModeNotificationListener;
    }

    public ScantronNotificationListener getScantronNotificationListener() {
        return scantronNotificationListener;
    }

    public void setScantronNotificationListener(ScantronNotificationListener scantronNotificationListener) {
        this.scantronNotificationListener = scantronNotificationListener;
    }

    public PlayerInfoCollectListener getPlayerInfoCollectListener() {
        return playerInfoCollectListener;
    }

    public void setPlayerInfoCollectListener(PlayerInfoCollectListener playerInfoCollectListener) {
        this.playerInfoCollectListener = playerInfoCollectListener;
    }

    /**
     * Passing null empties this slot, the same as clearAllListener does for all slots.
     */
    public void setLiveRoomStatusChangedListener(LiveRoomStatusChangedListener liveRoomStatusChangedListener) {
        this.liveRoomStatusChangedListener = liveRoomStatusChangedListener;
    }

    public LiveRoomStatusChangedListener getLiveRoomStatusChangedListener() {
        return liveRoomStatusChangedListener;
    }

    public AdNotificationListener getAdNotificationListener() {
        return adNotificationListener;
    }

    public void setAdNotificationListener(AdNotificationListener adNotificationListener) {
        this.adNotificationListener = adNotificationListener;
    }

    public LiveViewerStatusListener getLiveViewerStatusListener() {
        return liveViewerStatusListener;
    }

    public void setLiveViewerStatusListener(LiveViewerStatusListener liveViewerStatusListener) {
        this.liveViewerStatusListener = liveViewerStatusListener;
    }

    /**
     * 清除所有Listener
     */
    public void clearAllListener() {
        // Resets all ten slots to null so the registered listeners, and anything they reference,
        // can be garbage collected. Any slot is usable again through its setter afterwards.
        this.signNotificationListener = null;
        this.silentNotificationListener = null;
        this.sessionNameChangedListener = null;
        this.liveChatStatusChangedListener = null;
        this.changeModeNotificationListener = null;
        this.scantronNotificationListener = null;
        this.playerInfoCollectListener = null;
        this.liveRoomStatusChangedListener = null;
        this.adNotificationListener = null;
        this.liveViewerStatusListener = null;
    }
}
