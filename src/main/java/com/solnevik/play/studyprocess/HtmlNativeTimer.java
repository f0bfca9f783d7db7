/*
 * Counts study seconds for a web page on a java.util.Timer thread. The ticking task runs every
 * second but only counts when play() has cleared isPause. Each counting tick reports both counters
 * to the StudyTimerListener, plus a minute callback when studySecond hits a multiple of 60.
 * destroy() cancels the timer and zeroes both counts.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;

import com.solnevik.entity.StudyModule;

import java.util.Timer;
import java.util.TimerTask;

/**
 * web页面 计时并没有完全的保证精度，存在很小的误差，但影响不大
 *
 */
public class HtmlNativeTimer implements Controller {
    public static final int ONEMINUTE = 60; //1分钟
    private int studySecond = 0;//学习秒数
    private int totalStudySecond = 0;//视频内总秒数
    private boolean isPause = true;//是否暂停
    private StudyTimerListener studyTimerListener;

    /**
     * Each call creates a new object. The static instance is never returned.
     */
    public static HtmlNativeTimer getInstance() {
        if (instance == null) {
            return new HtmlNativeTimer();
        } else {
            return new HtmlNativeTimer();
        }
    }

    private HtmlNativeTimer() {
    }

    private static HtmlNativeTimer instance = new HtmlNativeTimer();

    private Timer timer;
    private TimerTask timerTask;

    public void setStudyTimerListener(StudyTimerListener studyTimerListener) {
        this.studyTimerListener = studyTimerListener;
    }

    /**
     * Reuses an existing Timer, cancels any earlier task, then schedules a new one at once with a
     * 1000 ms period.
     */
    public void create(Context mContext, StudyModule studyModule) {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isPause) {
                        studySecond++;
                        totalStudySecond++;
                        if (studyTimerListener != null) {
                            studyTimerListener.studySecond(totalStudySecond, studySecond);
                            // Based on studySecond, so a value set by setStudySecond shifts when
                            // the next minute callback lands.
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
     * isPause and the listener are kept, so a later create() counts right away if play() was the
     * last call.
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

    /**
     * Changes only studySecond. Example: setting 50 makes the next minute callback come 10 ticks
     * later, while totalStudySecond keeps its own count.
     */
    public void setStudySecond(int studySecond) {
        this.studySecond = studySecond;
    }

    public int getCurrentTotalStudySecond() {
        return totalStudySecond;
    }
}
