/*
 * Abstract base over CountDownTimer that only forwards the total time and the tick interval, both
 * in milliseconds.
 */
package com.zalterix.sdk.live.lib.utils;

import android.os.CountDownTimer;

/**
 * 倒计时基类：子类实现 onTick/onFinish
 */
public abstract class LiveBaseCountDownTimer extends CountDownTimer {

    public LiveBaseCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
