/*
 * Network types used for status reports; getValue gives the lowercase constant name.
 */
package com.zalterix.sdk.networkstate.util;

/**
 * 网络状态
 */
public enum CommitteeNetworkStatus {
    WIFI,
    MOBILE,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_WAP,
    /** 已连接，但类型未知 */
    NO_NETWORK,
    /** 断网 */
    OUTAGE;

    /** 日志中上报的网络名，如 wifi、mobile_3g */
    public String getValue() {
        // Lowercases the constant name, so OUTAGE gives "outage".
        return name().toLowerCase();
    }
}
