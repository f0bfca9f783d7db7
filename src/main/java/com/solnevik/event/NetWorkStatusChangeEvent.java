/*
 * Carries one boolean connectivity flag, fixed at construction and read through isNetworkConnected
 * with no setter.
 */
package com.solnevik.event;

/**
 * 网络状态改变
 */

public class NetWorkStatusChangeEvent {

    private boolean isNetworkConnected;

    public NetWorkStatusChangeEvent(boolean _isNetworkConnected) {
        isNetworkConnected = _isNetworkConnected;
    }

    public boolean isNetworkConnected() {
        return isNetworkConnected;
    }

}
