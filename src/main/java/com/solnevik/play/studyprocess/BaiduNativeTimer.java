/*
 * Counts audio and video study seconds on a java.util.Timer thread. create() schedules a task that
 * ticks every 1000 ms, play() and pause() flip the isPause flag the task checks, and destroy()
 * stops the timer and zeroes both counters. Each counting tick reports both counts to the
 * listener, plus a minute callback whenever studySecond reaches a multiple of 60.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;

import com.solnevik.entity.StudyModule;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音视频计时 计时并没有完全的保证精度，存在很小的误差，但影响不大
 *
 */
public class BaiduNativeTimer implements Controller {
    public static final int ONEMINUTE = 60; //1分钟
    private int studySecond = 0;//学习秒数
    private int totalStudySecond = 0;//视频内总秒数
    private boolean isPause = true;//是否暂停
    private StudyTimerListener studyTimerListener;

    /**
     * Both branches build a new object, so each call gets its own counters and timer. The static
     * instance is never returned.
     */
    public static BaiduNativeTimer getInstance() {
        if (instance == null) {
            return new BaiduNativeTimer();
        } else {
            return new BaiduNativeTimer();
        }
    }

    private BaiduNativeTimer() {
    }

    private static BaiduNativeTimer instance = new BaiduNativeTimer();

    private Timer timer;
    private TimerTask timerTask;

    public void setStudyTimerListener(
            StudyTimerListener studyTimerListener) {
        this.studyTimerListener = studyTimerListener;
    }

    /**
     * The task runs at once and then every 1000 ms, but isPause starts true, so nothing counts
     * until play() is called. A second create() reuses the Timer and schedules a fresh task.
     */
    public void create(Context mContext, StudyModule studyModule) {

        if (timer == null) {
            timer = new Timer();
        }
        //在设置计时器之前确定之前的计时器任务已被取消
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;//一定设置为null，原因不明
        }
        //重新赋予任务
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isPause) {
                        studySecond++;
                        totalStudySecond++;
                        if (studyTimerListener != null) {
                            studyTimerListener.studySecond(totalStudySecond, studySecond);
                            // Tests studySecond, not the total, so it follows any value set
                            // through setStudySecond or setReduceStudySecond. Example: lowering 75
                            // to 15 moves the next minute callback 45 ticks away.
                            if (studySecond % ONEMINUTE == 0) {
                                studyTimerListener.studyOneMinute(totalStudySecond, studySecond, new StudyTimerCallBack() {
                                    @Override
                                    public void CallbackSuccess() {
                                    }

                                    @Override
                                    public void CallbackFail() {
                                    }
                                });
                            }
                        }
                    }
                }
            };
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 1000);
        }
    }

    public void play() {
        isPause = false;
    }

    public void pause() {
        isPause = true;
    }

    /**
     * Leaves isPause and the listener unchanged. After a later create(), counting resumes straight
     * away if play() was the last call, and it reports to the same listener.
     */
    public void destroy(StudyTimerCallBack studyTimerCallBack) {
        studySecond = 0;
        totalStudySecond = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public int getCurrentStudySecond() {
        return studySecond;
    }

    public void setStudySecond(int studySecond) {
        this.studySecond = studySecond;
    }

    /**
     * Subtracts commitSecond and floors the result at zero. From 75, passing 60 leaves 15 and
     * passing 90 leaves 0. totalStudySecond is untouched.
     */
    public void setReduceStudySecond(int commitSecond) {
        this.studySecond = (this.studySecond - commitSecond > 0) ? this.studySecond - commitSecond : 0;
    }

    public int getCurrentTotalStudySecond() {
        return totalStudySecond;
    }
}
