package com.solnevik.play.studyprocess;

// Holds the default body of StudyTimerCallBack.CallbackSuccessSecond.
public abstract class StudyTimerCallBack$$CC {
    /**
     * Static form of the default CallbackSuccessSecond. It does nothing.
     */
    public static void CallbackSuccessSecond(StudyTimerCallBack back, int commitSecond) {
    }
}
