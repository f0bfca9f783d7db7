/*
 * Lifecycle shared by the study timers: create() sets up counting, play() and pause() toggle it,
 * and destroy() ends it.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;

import com.solnevik.entity.StudyModule;

/**
 * 播放控制类
 */
public interface Controller {
    //创建记录计时器
    public void create(Context mContext, StudyModule studyModule);

    //暂停计时器 && 继续计时器
    public void play();
    public void pause();

    //关闭计时器
    public void destroy(StudyTimerCallBack studyTimerCallBack);
}
