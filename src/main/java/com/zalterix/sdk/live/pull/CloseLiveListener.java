package com.zalterix.sdk.live.pull;

/**
 * 直播关闭监听
 * 
 */
public interface CloseLiveListener {

    /**
     * 直播关闭
     */
    void onLiveClosed();
}
