/*
 * Lifecycle for the face timer: create() takes the minute range for random snaps, then play(),
 * pause() and destroy() drive it.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;

/**
 * 计时并没有完全的保证精度，存在很小的误差，但影响不大
 *
 */
public interface FaceController {
    public void create(Context mContext,int minSnapMinute,int maxSnapMinute);//创建记录计时器

    public void play(); //重新开始计时器
    public void pause();//暂停计时器

    public void destroy(StudyTimerCallBack studyTimerCallBack);//关闭计时器
}
