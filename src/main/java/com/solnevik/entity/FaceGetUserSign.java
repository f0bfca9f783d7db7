/*
 * Serializable bean holding the state of a face-check sign-in: a rollback time, a count of failed
 * matches, whether a face match is required, whether the sign-in succeeded, and the sign time.
 */
package com.solnevik.entity;

import java.io.Serializable;

public class FaceGetUserSign implements Serializable {


    /**
     * rollbackTime : 0
     * failedMatchTimes : 0
     * faceMatchRequired : false
     * signResult : false
     * signTime : /Date(-62135596800000+0800)/
     */

    private int rollbackTime;
    /**
     * Both int fields read as 0 until set.
     */
    private int failedMatchTimes;
    /**
     * The sign time is kept as the raw string, and nothing here turns it into a date.
     */
    private String signTime;
    private boolean faceMatchRequired;
    private boolean signResult;

    public int getRollbackTime() {
        return rollbackTime;
    }

    public int getFailedMatchTimes() {
        return failedMatchTimes;
    }

    public String getSignTime() {
        return signTime;
    }

    public boolean isFaceMatchRequired() {
        return faceMatchRequired;
    }

    /**
     * Reports the stored flag only. Nothing here links it to faceMatchRequired or to the failure
     * count.
     */
    public boolean isSignResult() {
        return signResult;
    }

    public void setRollbackTime(int rollbackTime) {
        this.rollbackTime = rollbackTime;
    }

    public void setFailedMatchTimes(int failedMatchTimes) {
        this.failedMatchTimes = failedMatchTimes;
    }

    public void setFaceMatchRequired(boolean faceMatchRequired) {
        this.faceMatchRequired = faceMatchRequired;
    }

    public void setSignResult(boolean signResult) {
        this.signResult = signResult;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }


}
