package com.zalterix.sdk.live.lib.netmonitor;

/**
 * 网络回调
 */
public interface NetworkManagerListener {
    /**
     * 断开网络
     */
    void onNetworkDisconnected();

    /**
     * 开启wifi
     */
    void onWifiOpened();

    /**
     * 开启移动网络
     */
    void onMobileNetworkOpened();

    /**
     * 移动网络变成wifi
     */
    void onMobile2Wifi();

    /**
     * wifi变成移动网络
     */
    void onWifi2Mobile();
}
