package com.solnevik.play.studyprocess;

/**
 * Calls come from a timer's background thread, not the main thread, while playback is not paused.
 */
public interface StudyTimerListener {
	/**
	 * 一秒执行一次，监听学习时间变化
	 * 
	 * @param totalStudySecond
	 *            从开始学习到现在一共的秒数
	 * @param studySecond
	 *            从上次提交以后进行学习的时间
	 */
	public void studySecond(int totalStudySecond, int studySecond);

	/**
	 * 一分钟执行一次
	 * 
	 * @param totalStudySecond
	 *            请看studySecond()中的说明
	 * @param studySecond
	 *            请看studySecond()中的说明
	 */
	public void studyOneMinute(int totalStudySecond, int studySecond,
			StudyTimerCallBack studyTimerCallBack);
}
