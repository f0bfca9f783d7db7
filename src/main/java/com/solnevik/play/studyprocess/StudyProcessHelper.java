/*
 * Joins the shared StudyTimer to a StudyProcessRequest so counted study time gets reported. init
 * builds the request for a module, and create registers this object as the timer's listener and
 * starts it. play and pause are passed on to the timer and need create to have run first. destroy
 * posts the seconds counted since the last commit with position 0, then stops the timer.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;
import android.util.Log;

import com.solnevik.entity.StudyModule;

/**
 * 用StudyTimer配合StudyProcessRequest，进行进度上报
 */
public class StudyProcessHelper implements StudyTimerListener,
		Controller {
	private StudyTimer studyTimer;
	private static StudyProcessHelper instance = new StudyProcessHelper();
	private StudyProcessRequest studyProcessRequest = null;
	private OnProgressListener onProgressListener;// 进度回调

	private StudyProcessHelper() {
	}

	public static StudyProcessHelper getInstance() {
		if (instance == null) {
			return new StudyProcessHelper();
		}
		return instance;
	}

	public void init(Context context, StudyModule module) {
		studyProcessRequest = new StudyProcessRequest(context, module);
	}

	@Override
	public void create(Context mContext, StudyModule module) {
		Log.e("StudyProcessHelper---", "start");
		studyTimer = StudyTimer.getInstance();
		studyTimer.setStudyTimerListener(this);
		studyTimer.create(mContext, module);
	}

	@Override
	public void play() {
		Log.e("StudyProcessHelper---", "play");
		studyTimer.play();
	}

	@Override
	public void pause() {
		Log.e("StudyProcessHelper---", "pause");
		studyTimer.pause();
	}

	@Override
	public void destroy(StudyTimerCallBack studyTimerCallBack) {
		Log.e("StudyProcessHelper---", "destroy");
		// Both init and create must have run; if either is missing, neither the report nor the
		// timer shutdown happens.
		if (studyTimer != null && studyProcessRequest != null) {
			// The post is asynchronous, but the second count is read into the argument first, so
			// the reset done by destroy on the next line does not change what gets sent.
			studyProcessRequest.postStudyProcess(
					studyTimer.getCurrentStudySecond(), 0,
					studyTimerCallBack);
			studyTimer.destroy(studyTimerCallBack);
		}
	}

	@Override
	public void studySecond(int totalStudySecond, int studySecond) {
		// Runs on the timer thread once per counted second; the listener gets no arguments and
		// must read the progress itself.
		if(onProgressListener!=null){
			onProgressListener.getCurrentProgress();
		}
	}

	@Override
	public void studyOneMinute(int totalStudySecond, int studySecond,
			StudyTimerCallBack studyTimerListener) {
	}

	public StudyTimer getStudyTimer() {
		if (studyTimer != null) {
			return studyTimer;
		} else {
			return null;
		}
	}
	
	public void setOnProgressListener(OnProgressListener onProgressListener){
		this.onProgressListener = onProgressListener;
	}

}
