/*
 * Runs one-shot delayed tasks on a single shared Timer thread.
 */
package com.zalterix.sdk.live.lib.utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    private static Timer timer = new java.util.Timer();

    public static void addTask(TimerTask timerTask, long time) {
        try {
            timer.schedule(timerTask, time);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (timer != null) {
                    timer.cancel();
                }
            } catch (Exception ex) {
            }
            timer = new java.util.Timer();
        }
    }
}
