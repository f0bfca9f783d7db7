package com.zalterix.sdk.live.lib.http;

/**
 * livehttp返回值
 *
 */
public class LiveHttpStatusCode {

    /**
     * 网络异常
     */
    public static final int NET_PROBLEM = -1000;

    /**
     * 空数据
     */
    public static final int EMPTY_RESPONSE = -1001;

}
