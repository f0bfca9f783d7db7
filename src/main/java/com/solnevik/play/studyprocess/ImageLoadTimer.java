/*
 * Counts seconds spent on an image view with a java.util.Timer task that ticks every second while
 * not paused. Each counting tick passes both counters to the StudyTimerListener. No minute
 * callback is fired here. destroy() stops the timer, zeroes the counters and drops the listener.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;

import com.solnevik.entity.StudyModule;

import java.util.Timer;
import java.util.TimerTask;

public class ImageLoadTimer implements Controller {
    public static final int ONEMINUTE = 60; //1分钟
    private int studySecond = 0;//学习秒数
    private int totalStudySecond = 0;//视频内总秒数
    private boolean isPause = true;//是否暂停
    private StudyTimerListener studyTimerListener;

    /**
     * Always builds a new object, so timers are never shared.
     */
    public static ImageLoadTimer getInstance() {
        if (instance == null) {
            return new ImageLoadTimer();
        } else {
            return new ImageLoadTimer();
        }
    }

    private ImageLoadTimer() {
    }

    private static ImageLoadTimer instance = new ImageLoadTimer();

    private Timer timer;
    private TimerTask timerTask;

    public void setStudyTimerListener(StudyTimerListener studyTimerListener) {
        this.studyTimerListener = studyTimerListener;
    }

    /**
     * Counting begins only after play(). A repeat create() replaces the task on the same Timer.
     */
    public void create(Context mContext, StudyModule studyModule) {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;//一定设置为null，原因不明
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isPause) {
                        studySecond++;
                        totalStudySecond++;
                        if (studyTimerListener != null) {
                            // The only listener call here: it runs every counting second.
                            studyTimerListener.studySecond(totalStudySecond, studySecond);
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
     * Drops the listener too, so setStudyTimerListener must be called again after a new create().
     * isPause is unchanged.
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
        if (studyTimerListener != null) {
            studyTimerListener = null;
        }
    }

    public int getCurrentStudySecond() {
        return studySecond;
    }

    /**
     * Affects only studySecond, not totalStudySecond.
     */
    public void setStudySecond(int studySecond) {
        this.studySecond = studySecond;
    }

    public int getCurrentTotalStudySecond() {
        return totalStudySecond;
    }
}
