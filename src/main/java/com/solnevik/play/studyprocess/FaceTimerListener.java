package com.solnevik.play.studyprocess;

/**
 * Callbacks FaceTimer fires from its Timer thread: every second, every 30 seconds, every minute,
 * every 2 and 3 minutes, and at random intervals.
 */
public interface FaceTimerListener {
    public void faceOneMinute(int totalStudySecond, int studySecond, StudyTimerCallBack studyTimerCallBack);//一分钟调用一次

    public void faceRandom(int studySecond);//随机调用

    public void face30Second(int Seconds);//30秒调用一次

    public void face3Minute(int Seconds);//3分钟调用1次

    public void faceCheckCode(int studySecond);//人脸编码对比

    void faceSecond(int totalStudySecond, int studySecond);
}
