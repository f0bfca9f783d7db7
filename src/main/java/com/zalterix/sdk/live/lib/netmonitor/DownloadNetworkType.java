/*
 * Integer codes for when downloads may run, stored through
 * LiveNetworkManager.setDownloadNetworkType.
 */
package com.zalterix.sdk.live.lib.netmonitor;

/**
 * <p>下载网络类型
 */
public class DownloadNetworkType {

    private DownloadNetworkType(){}

    public static final int TYPE_USER_ACTION = 0;//人为控制

    public static final int TYPE_WIFI_MOBILE = 1;//wifi和流量下都下载

    public static final int TYPE_WIFI = 2;//只在wifi下下载
}
