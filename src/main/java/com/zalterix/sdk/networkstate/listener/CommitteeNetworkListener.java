/*
 * Receives the new status each time the observed network state changes.
 */
package com.zalterix.sdk.networkstate.listener;

import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

/**
 * 网络状态改变的监听
 */
public interface CommitteeNetworkListener {
    void statusChanged(CommitteeNetworkStatus cns);
}
