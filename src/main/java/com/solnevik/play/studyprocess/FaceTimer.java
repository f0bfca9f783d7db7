/*
 * Times face checks during study. create() draws a random snap interval in minutes and schedules a
 * once-a-second java.util.Timer task, play() and pause() gate counting, and destroy() stops the
 * timer and zeroes the study counters. Each counting tick reports the second to the
 * FaceTimerListener and fires further callbacks when studySecond is a multiple of 30, 60, 120 or
 * 180, and when cameraSecond reaches the random interval.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;
import android.util.Log;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FaceTimer implements FaceController {
    public static final int ONEMINUTE = 60; //1分钟
    /**
     * The current random interval in seconds, redrawn each time the random callback fires.
     */
    private int randomSecond = 0;//随机计数时间秒数
    private int cameraSecond = 0;//随机计数时间内，人脸采集总秒数
    /**
     * Stays 120, so faceCheckCode fires whenever studySecond is a multiple of 120.
     */
    private int faceCodeContrastSecond = 120;//人脸编码对比计数时间
    private int studySecond = 0;//学习秒数
    private int totalStudySecond = 0;//视频内总秒数
    private boolean isPause = true;//是否暂停
    private FaceTimerListener faceTimerListener;

    public static FaceTimer getInstance() {
        if (instance == null) {
            return new FaceTimer();
        } else {
            return new FaceTimer();
        }
    }

    private FaceTimer() {
    }

    private static FaceTimer instance = new FaceTimer();

    private Timer timer;
    private TimerTask timerTask;

    public void setFaceTimerListener(FaceTimerListener studyTimerListener) {
        this.faceTimerListener = studyTimerListener;
    }

    public void create(Context mContext,int minSnapMinute,int maxSnapMinute) {
        // A draw of 3 minutes gives 180 seconds.
        randomSecond = random(minSnapMinute,maxSnapMinute)*60;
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
                        studySecond++;//总学习时长（秒数）
                        cameraSecond++;//随机计时器内，累计学习时长（秒数）
                        totalStudySecond++;//总视频时长（秒数）
                        Log.e("距离下次人脸识别还有：",""+(randomSecond-cameraSecond));
                        if (faceTimerListener != null) {
                            // Several callbacks can fire on one tick. At studySecond 120,
                            // faceOneMinute, face30Second and faceCheckCode fire. At 180,
                            // faceOneMinute, face30Second and face3Minute fire.
                            faceTimerListener.faceSecond(totalStudySecond, studySecond);
                            if (studySecond % ONEMINUTE == 0) {
                                faceTimerListener.faceOneMinute(totalStudySecond,studySecond,new StudyTimerCallBack() {
                                    @Override
                                    public void CallbackSuccess() {
                                    }

                                    @Override
                                    public void CallbackFail() {
                                    }
                                });

                            }
                            //判断是否需要来30s的监测
                            if(studySecond%30 == 0) {
                                faceTimerListener.face30Second(studySecond);
                            }
                            //判断是否需要进行随机人脸识别
                            if(cameraSecond%randomSecond == 0) {
                                cameraSecond = 0;
                                faceTimerListener.faceRandom(studySecond);
                                //获取下一个随机时间
                                randomSecond = random(minSnapMinute,maxSnapMinute)*60;
                            }

                            //判断是否需要进行编码对比
                            if(studySecond%faceCodeContrastSecond == 0) {
                                faceTimerListener.faceCheckCode(studySecond);
                                faceCodeContrastSecond = 120;//编码对比间隔2min
                            }
                            //3分钟回调
                            if(studySecond%(ONEMINUTE*3) == 0) {
                                faceTimerListener.face3Minute(studySecond);
                            }
                        }
                    }
                }
            };
        }
        if (timer != null && timerTask != null) {//假如不为null就开启任务
            timer.schedule(timerTask, 0, 1000);
        }
    }

    //随机数生成，出现异常时返回2
    private int random(int min,int max) {
        try {
            Random random = new Random();
            // Keeps the result in [min, max]: with min 2 and max 5, nextInt(5) gives 0 to 4,
            // modulo 4 gives 0 to 3, and adding 2 gives 2 to 5.
            int s = random.nextInt(max) % (max - min + 1) + min;
            Log.e("当前随机生成抓拍时间/分钟：",""+s);
            return s;
        }catch (Exception ex) {

        }
        // Reached when the draw throws, for example when max is zero or negative, which nextInt
        // rejects.
        return 2;
    }

    public void play() {
        isPause = false;
    }

    public void pause() {
        isPause = true;
    }

    /**
     * Resets only studySecond and totalStudySecond. cameraSecond, randomSecond, isPause and the
     * listener keep their values.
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

    //获取当前学习唯一一次的学习时长
    public int getCurrentStudySecond() {
        return studySecond;
    }

    //获取当前【一次时长】【总时长】学习时长
    public int getCurrentTotalStudySecond() {
        return totalStudySecond;
    }
}
