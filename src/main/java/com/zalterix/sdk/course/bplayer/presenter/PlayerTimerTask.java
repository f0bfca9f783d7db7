/*
 * Runs one delayed callback on the main thread after HIDE_DELAY. Starting again cancels the
 * pending one, so each start restarts the five-second countdown.
 */
package com.zalterix.sdk.course.bplayer.presenter;

import android.os.Handler;
import android.os.Looper;

/**
 * 误操作控制器显示：控制栏显示后一段时间无操作则回调隐藏
 */
public class PlayerTimerTask {
    private static final int HIDE_DELAY = 5000; //ms

    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private Runnable hideTask = null;

    public interface OnPlayerTimerTaskCallBack {
        void onTimerTaskCallBack();
    }

    public void startTimerTask(final OnPlayerTimerTaskCallBack callBack) {
        // Keeps at most one task pending.
        stop();
        hideTask = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a stop() made from inside the callback does nothing.
                hideTask = null;
                callBack.onTimerTaskCallBack();
            }
        };
        mainThreadHandler.postDelayed(hideTask, HIDE_DELAY);
    }

    public void stop() {
        if (hideTask != null) {
            mainThreadHandler.removeCallbacks(hideTask);
            hideTask = null;
        }
    }
}
