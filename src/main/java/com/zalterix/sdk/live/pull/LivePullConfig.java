/*
 * Holds two shared constants: a key string and a count limit of 60.
 */
package com.zalterix.sdk.live.pull;

/**
 * 直播相关配置
 * 
 */
public class LivePullConfig {

    public static final String LIVE_PULL_KEY = "yxt.live-pull";

    public final static int MAX_TIME_COUNT = 60;
}
