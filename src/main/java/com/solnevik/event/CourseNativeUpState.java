/*
 * Carries one scwID string set in the constructor; no method changes it afterward.
 */
package com.solnevik.event;

/**
 * 课程本地播放记录更新
 */

public class CourseNativeUpState {

    private String scwID;

    public CourseNativeUpState(String scwID) {
        this.scwID = scwID;
    }

    public String getScwID() {
        return scwID;
    }
}
