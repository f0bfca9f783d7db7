/*
 * A study-second counter shared by its callers through one eagerly built instance. It also keeps a
 * running local tally of study minutes for the module passed to create. A Timer task ticks every
 * second, adds to two counters while not paused, and reports each tick to the listener. Every
 * sixtieth uncommitted second, it adds 60 to the LocalProgress record stored under the module's
 * uid. destroy zeroes the counters, pauses and cancels the timer, so a new create is needed before
 * counting again.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;
import android.util.Log;

import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.entity.LocalProgress;
import com.solnevik.entity.StudyModule;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 学习计时器
 */
public class StudyTimer implements Controller {
    private Timer timer;
    private TimerTask timerTask;

    private int studySecond = 0; // 学习的秒数，每次提交到服务端，就自动重置为0；
    // 从开始播放到结束播放的秒数（无论播放哪个视屏，只要是在播放过程中跳转到别的视频了，也都属于连续播放的过程）
    private int totalStudySecond = 0;
    private boolean isPause = true;
    public static final int ONEMINUTE = 60; // 60秒

    /**
     * Built eagerly and returned by every getInstance call, so all callers share one set of
     * counters, and setStudyTimerListener replaces whatever listener was set before.
     */
    private static StudyTimer instance = new StudyTimer();
    private StudyTimerListener studyTimerListener;
    private DBHelperDao dbHelperDao;

    private StudyTimer() {

    }

    public static StudyTimer getInstance() {
        if (instance == null) {
            instance = new StudyTimer();
        }
        return instance;
    }

    public void setStudyTimerListener(StudyTimerListener studyTimerListener) {
        this.studyTimerListener = studyTimerListener;
    }

    @Override
    public void create(Context mContext, final StudyModule module) {
        // Made again on each create; the task then uses it from the timer thread.
        dbHelperDao = new DBHelperDaoImp(mContext);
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
                        Log.e("studySecond", studySecond + "");

                        studySecond++;
                        totalStudySecond++;
                        if (studyTimerListener != null) {
                            studyTimerListener.studySecond(
                                    totalStudySecond, studySecond);
                            // The minute tally is nested inside the listener check, so without a
                            // listener nothing is written to the database.
                            if (studySecond % ONEMINUTE == 0) {
                                // 一分钟之后插入一条记录(开始插时移除原来的，含服务器分钟)
                                LocalProgress localProgress = dbHelperDao.getLocalProgress(module.uid);
                                if (localProgress != null) {
                                    // The stored ts is a string of seconds: "120" is read as 120
                                    // and saved back as "180".
                                    int oldProgress = Integer.parseInt(localProgress.getTs());
                                    dbHelperDao.saveLocalProgress(module.uid, (oldProgress + 60) + "");
                                } else {
                                    dbHelperDao.saveLocalProgress(module.uid, 60 + "");
                                }
                            }
                        }
                    }
                }
            };
        }
        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 0,
                    1 * 1000);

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
        // Leaving it paused means a later create counts nothing until play() is called again.
        isPause = true;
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

    // 获取连续的学习时间（单位：秒）
    public int getCurrentTotalStudySecond() {
        return totalStudySecond;
    }
}
