/*
 * Reports a weak Wi-Fi signal to one callback, throttled by a time interval. init registers for
 * RSSI change broadcasts, and each broadcast reads the current connection info. When an access
 * point is associated and its level is under 60 of 100, the level is logged and onWifiWeak fires
 * at most once per interval. All state lives in this singleton, so every caller shares one
 * callback and one throttle, and destroy must follow init on the same context.
 */
package com.zalterix.sdk.live.pull.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

import com.zalterix.sdk.live.lib.log.LiveLog

/**
 * @description 用于监听wifi信号强度变化
 * 说明：只要调用{@link #init} 方法，就会一直保持回调。如果不需要这些回调，请调用{@link #destroy}
 */
object WifiStateMonitor {

    private val TAG: String = WifiStateMonitor::class.java.simpleName
    private var callback: IWifiStateCallback? = null
    /**
     * Held in seconds and multiplied by 1000 when compared with millisecond times, so the default
     * of 120 means 120000 ms.
     */
    private var callbackInterval: Long = 120L //回调的时间间隔
    /**
     * Starting at zero lets the first weak reading fire immediately.
     */
    private var lastCallbackHappen: Long = 0

    private val rssiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkWifiInfo(context)
        }
    }

    private fun checkWifiInfo(context: Context) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // A null BSSID means no associated access point, so nothing is reported. Levels run 0 to
        // 99, and anything from 60 up counts as strong enough.
        if (wifiInfo.bssid != null && WifiManager.calculateSignalLevel(wifiInfo.rssi, 100) < 60) {
            val rssi = wifiInfo.rssi
            val level = WifiManager.calculateSignalLevel(rssi, 100)
            val speed = wifiInfo.linkSpeed
            val units = WifiInfo.LINK_SPEED_UNITS
            LiveLog.v(TAG, "strenth:$level, speed:$speed, unit:$units")
            //间隔大于一定时间才回调判定无线网络弱
            if (System.currentTimeMillis() - lastCallbackHappen > callbackInterval * 1000) {
                callback?.onWifiWeak()
                lastCallbackHappen = System.currentTimeMillis()
            }
        }
    }

    fun init(context: Context) {
        context.registerReceiver(rssiReceiver, IntentFilter(WifiManager.RSSI_CHANGED_ACTION))
    }

    fun destroy(context: Context) {
        // This throws IllegalArgumentException if the receiver was not registered on this context.
        context.unregisterReceiver(rssiReceiver)
        callback = null
    }


    /**
     * 设置无线弱信号的回调
     * @param interval 单位s
     */
    fun setCallback(callback: IWifiStateCallback, interval: Long) {
        this.callback = callback
        this.callbackInterval = interval
    }

    interface IWifiStateCallback {
        fun onWifiWeak()
    }
}
