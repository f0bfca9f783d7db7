package com.zalterix.sdk.live.pull;

import android.app.Activity;

/**
 * 其他客户端登录时的监听
 */

public interface OtherClientEnterLiveListener {

    /**
     * 其他地方登录
     */
    void onOtherClientEnter(Activity activity);
}
