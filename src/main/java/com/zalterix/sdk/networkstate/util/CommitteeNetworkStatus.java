package com.zalterix.sdk.networkstate.util;

/**
 * 网络状态，value 为日志中记录的网络类型
 */
public enum CommitteeNetworkStatus {
    WIFI("wifi"),
    MOBILE("mobile"),
    MOBILE_2G("2g"),
    MOBILE_3G("3g"),
    MOBILE_WAP("wap"),
    /** 已连接，但类型未知 */
    NO_NETWORK("unknown"),
    /** 断网 */
    OUTAGE("none");

    private final String value;

    CommitteeNetworkStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
