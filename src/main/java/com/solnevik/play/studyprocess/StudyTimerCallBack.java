/*
 * Gets the result of a study-time post; CallbackSuccessSecond has an empty default, so
 * implementers may leave it out.
 */
package com.solnevik.play.studyprocess;

public interface StudyTimerCallBack {
	
	/**
	 * 请求成功
	 */
	public void CallbackSuccess();
	
	/**
	 * 请求失败
	 */
	public void CallbackFail();
	
	/**
	 * 请求返回成功后，回传已提交的学习秒数
	 */
	public default void CallbackSuccessSecond(int commitSecond) {
	}
	
}
