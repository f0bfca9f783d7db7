/*
 * A single play() hook that each launcher subclass implements.
 */
package com.solnevik.play.excutor;

/**
 * 播放器调度器
 * 
 * 
 */
public abstract class PlayExcutor {

	public abstract void play();
}
