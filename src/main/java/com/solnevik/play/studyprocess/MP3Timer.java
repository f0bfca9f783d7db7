/*
 * Counts study seconds on a background java.util.Timer, with no control over playback; it only
 * follows play and pause. create schedules a one-second task that adds to two counters while the
 * isPause flag is false. studySecond counts seconds since the last commit and can be lowered or
 * overwritten from outside. totalStudySecond runs until destroy, which zeroes both counters and
 * cancels the timer. The listener is told about every counted second, and also each time
 * studySecond reaches a multiple of sixty.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;

import com.solnevik.entity.StudyModule;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 学习计时器（就是单纯计时，计时器不可以控制播放，只能跟随播放暂停）
 */
public class MP3Timer implements Controller {
    private Timer timer;
    private TimerTask timerTask;

    private int studySecond = 0; // 学习的秒数，每次提交到服务端，就自动重置为0；
    // 从开始播放到结束播放的秒数（无论播放哪个视屏，只要是在播放过程中跳转到别的视频了，也都属于连续播放的过程）
    private int totalStudySecond = 0;
    /**
     * Starts paused, so the task scheduled by create ticks but counts nothing until play() is
     * called.
     */
    private boolean isPause = true;
    public static final int ONEMINUTE = 60; // 60秒

    private static MP3Timer instance = new MP3Timer();
    private StudyTimerListener studyTimerListener;

    private MP3Timer() {
    }

    public static MP3Timer getInstance() {
        if (instance == null) {
            return new MP3Timer();
        }
        return new MP3Timer();
    }

    public void setStudyTimerListener(StudyTimerListener studyTimerListener) {
        this.studyTimerListener = studyTimerListener;
    }

    @Override
    public void create(Context mContext, StudyModule module) {
        // A cancelled Timer cannot be scheduled again, so destroy nulls it out and a later create
        // builds a new one here.
        if (timer == null) {
            timer = new Timer();
        }
        // Cancelling any earlier task keeps a second create from leaving two tasks counting each
        // second twice.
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
                            studyTimerListener.studySecond(
                                    totalStudySecond, studySecond);
                            // This tests the uncommitted count, not the total, so after
                            // setReduceStudySecond the minute marks move: with 90 seconds and 60
                            // committed, the next call comes at 60, thirty ticks later.
                            if (studySecond % ONEMINUTE == 0) {
                                // 1分钟执行一次
                                studyTimerListener.studyOneMinute(
                                        totalStudySecond, studySecond,
                                        new StudyTimerCallBack() {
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

        // A zero delay runs the first tick at once, and later ticks follow about every 1000 ms on
        // the Timer's own thread.
        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 0,
                    1000);

    }

    @Override
    public void play() {
        isPause = false;
    }

    @Override
    public void pause() {
        isPause = true;
    }

    @Override
    public void destroy(StudyTimerCallBack callBack) {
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

    public void setReduceStudySecond(int commitSecond) {
        // Removes committed seconds and clamps at zero: with 90 seconds, committing 60 leaves 30,
        // and committing 100 leaves 0, never a negative number.
        this.studySecond = (this.studySecond - commitSecond) > 0 ? (this.studySecond - commitSecond) : 0;
    }

    // 获取连续的学习时间（单位：秒）
    public int getCurrentTotalStudySecond() {
        return totalStudySecond;
    }
}
