/*
 * Singleton that reads the current network status through NetWorkUtils and relays status changes
 * to one NetworkManagerListener. Registering a listener installs an internal
 * CommitteeNetworkListener that maps library statuses onto the listener's callbacks, and it
 * replaces any earlier one. Unregistering clears the listener and detaches that internal one.
 * Status queries depend on LiveLibManager supplying a context.
 */
package com.zalterix.sdk.live.lib.netmonitor;

import android.content.Context;

import com.zalterix.sdk.live.lib.LiveLibManager;
import com.zalterix.sdk.networkstate.listener.CommitteeNetworkListener;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;

/**
 * <p>判断网络状态
 */
public class LiveNetworkManager {

    private int downloadNetworkType = DownloadNetworkType.TYPE_USER_ACTION;

    private NetworkManagerListener networkManagerListener;

    private CommitteeNetworkListener committeeNetworkListener;

    private LiveNetworkManager() {
    }

    private static class HOLDER {
        private static LiveNetworkManager INSTANCE = new LiveNetworkManager();
    }

    public static LiveNetworkManager getInstance() {
        return LiveNetworkManager.HOLDER.INSTANCE;
    }

    /**
     * @param downloadNetworkType 网络类型
     */
    public void setDownloadNetworkType(int downloadNetworkType) {
        // There is no range check, so any int is stored, not only the three DownloadNetworkType
        // codes.
        this.downloadNetworkType = downloadNetworkType;
    }

    /**
     * 获取当前的网络状态
     */
    public CommitteeNetworkStatus getCurrentNetworkStatus() {
        Context applicationContext = LiveLibManager.getContext();
        return NetWorkUtils.getInstance(applicationContext).nowNetStatus(applicationContext);
    }

    /**
     * 网络是否可用
     *
     * @return true or false
     */
    public boolean isNetWorkAvailable() {
        // Any status other than NO_NETWORK and OUTAGE counts as available, including wifi and
        // every mobile variant. The status is read once for each comparison.
        return getInstance().getCurrentNetworkStatus() != CommitteeNetworkStatus.NO_NETWORK &&
                getInstance().getCurrentNetworkStatus() != CommitteeNetworkStatus.OUTAGE;
    }

    /**
     * 移动网络是否可用
     *
     * @return true or false
     */
    public boolean isMobileNetwork() {
        CommitteeNetworkStatus status = getInstance().getCurrentNetworkStatus();
        // Only the four mobile statuses listed here count; wifi and any other status give false.
        return status == CommitteeNetworkStatus.MOBILE || status == CommitteeNetworkStatus.MOBILE_WAP
                || status == CommitteeNetworkStatus.MOBILE_2G || status == CommitteeNetworkStatus.MOBILE_3G;
    }

    public void registerNetworkManagerListener(NetworkManagerListener networkManagerListener) {
        // A second registration replaces the first listener instead of adding to it.
        this.networkManagerListener = networkManagerListener;
        addNetworkListener();
    }

    private void addNetworkListener() {
        final Context applicationContext = LiveLibManager.getContext();
        // Removing the previous internal listener first keeps a single one registered with
        // NetWorkUtils, so each change fires one callback.
        if (committeeNetworkListener != null) {
            NetWorkUtils.getInstance(applicationContext).removeNetworkListener(committeeNetworkListener);
        }
        committeeNetworkListener = new CommitteeNetworkListener() {
            @Override
            public void statusChanged(CommitteeNetworkStatus cns) {
                // A null status, or any status not matched below, is ignored. This class never
                // calls onMobile2Wifi or onWifi2Mobile.
                if (cns != null) {
                    switch (cns) {
                        case OUTAGE:
                        case NO_NETWORK:
                            // These null checks cover a change that arrives after
                            // unregisterNetworkManagerListener has cleared the listener.
                            if (networkManagerListener != null) {
                                networkManagerListener.onNetworkDisconnected();
                            }
                            break;
                        case WIFI:
                            if (networkManagerListener != null) {
                                networkManagerListener.onWifiOpened();
                            }
                            break;
                        case MOBILE:
                        case MOBILE_WAP:
                        case MOBILE_2G:
                        case MOBILE_3G:
                            if (networkManagerListener != null) {
                                networkManagerListener.onMobileNetworkOpened();
                            }
                            break;
                    }
                }
            }
        };
        NetWorkUtils.getInstance(applicationContext).addNetworkListener(committeeNetworkListener);
    }


    public void unregisterNetworkManagerListener() {
        // The listener is cleared before the internal listener is removed, so a callback racing
        // with this call finds null and does nothing.
        networkManagerListener = null;
        if (committeeNetworkListener != null) {
            NetWorkUtils.getInstance(LiveLibManager.getContext()).removeNetworkListener(committeeNetworkListener);
        }
    }


}
