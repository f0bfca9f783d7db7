/*
 * Three callbacks for lock-screen pause, play and destroy events.
 */
package com.zalterix.sdk.course.bplayer.view;

/**
 * 锁屏控制：锁屏界面的暂停、播放
 */
public interface ILockView {
    void onLockPause();

    void onLockPlay();

    void onLockDestroy();
}
