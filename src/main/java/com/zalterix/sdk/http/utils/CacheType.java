package com.zalterix.sdk.http.utils;

/**
 * HTTP数据的缓存类型
 */
public enum CacheType {
    /** 只请求网络 */
    ONLY_NETWORK,
    /** 请求网络，失败时读取缓存 */
    NETWORK_FAIL_ELSE_CACHED
}
