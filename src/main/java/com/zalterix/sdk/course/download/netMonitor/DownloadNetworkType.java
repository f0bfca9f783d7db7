/*
 * Integer codes for the network a download may use: no choice made yet, mobile data allowed, or
 * Wi-Fi only.
 */
package com.zalterix.sdk.course.download.netMonitor;

public class DownloadNetworkType {
    private DownloadNetworkType() {
    }

    /**
     * 用户未选择(非WiFi和2/3/4G模式)
     */
    public static final int TYPE_USER_ACTION = 0;
    /**
     * 2/3/4G模式
     */
    public static final int TYPE_WIFI_MOBILE = 1;
    /**
     * WiFi模式
     */
    public static final int TYPE_WIFI = 2;
}
