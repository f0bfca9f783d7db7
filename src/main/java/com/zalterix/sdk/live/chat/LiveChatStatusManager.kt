/*
 * Fans each RongIMClient connection status out to every registered LiveChatStatusListener by
 * calling the one callback that matches the status. Listeners are kept in a plain list, and
 * sendMessage walks that list each time a status arrives. A status with no matching callback is
 * passed to LiveLog.d once for each listener instead.
 */
package com.zalterix.sdk.live.chat

import com.zalterix.sdk.live.lib.log.LiveLog
import io.rong.imlib.RongIMClient

object LiveChatStatusManager {
    /**
     * Registration order is kept, so listeners are called in the order they registered.
     */
    private val statusListeners: ArrayList<LiveChatStatusListener> = arrayListOf()

    fun registerChatStatusListener(listener: LiveChatStatusListener) {
        // The check uses equals, so a listener equal to one already in the list is skipped and
        // gets each callback only once.
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener)
        }
    }

    fun unregisterChatStatusListener(listener: LiveChatStatusListener) {
        // Removing a listener that is not in the list leaves the list unchanged.
        statusListeners.remove(listener)
    }

    fun clearChatStatusListener() {
        statusListeners.clear()
    }

    /**
     * With no listeners registered, nothing happens, not even the log call. For example,
     * KICKED_OFFLINE_BY_OTHER_CLIENT reaches offlineByOtherClient on each listener in turn.
     */
    fun sendMessage(connectionStatus: RongIMClient.ConnectionStatusListener.ConnectionStatus) {
        for (listener in statusListeners) {
            when (connectionStatus) {
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED -> {
                    listener.connected()
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED -> {
                    listener.disconnected()
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING -> {
                    listener.connecting()
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE -> {
                    listener.networkUnavailable()
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT -> {
                    listener.tokenIncorrect()
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.SERVER_INVALID -> {
                    listener.serverInvalid()
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> {
                    listener.offlineByOtherClient()
                }
                else -> LiveLog.d("message",connectionStatus.toString())
            }
        }
    }
}
