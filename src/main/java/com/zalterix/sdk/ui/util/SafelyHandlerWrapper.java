/*
 * Handler that runs on the wrapped handler's looper and hands handleMessage to it. A
 * BadTokenException thrown during dispatch is caught and its stack trace printed rather than
 * propagated.
 */
package com.zalterix.sdk.ui.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * 包装 Toast 内部 TN 的 Handler：窗口已销毁时显示 Toast 抛出的 BadTokenException 被屏蔽
 */
public class SafelyHandlerWrapper extends Handler {
    private final Handler impl;

    public SafelyHandlerWrapper(Handler impl) {
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // super.dispatchMessage runs message callbacks or handleMessage, which forwards to
            // impl, so both paths run inside the try.
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        impl.handleMessage(msg);
    }
}
