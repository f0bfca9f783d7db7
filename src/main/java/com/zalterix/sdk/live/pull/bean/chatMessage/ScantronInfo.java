/*
 * Holds a question prompt: notify id, question type, an array of option strings and an int
 * countDown. The option array is stored and returned by reference, so changing its elements
 * through a caller's reference alters this object's options.
 */
package com.zalterix.sdk.live.pull.bean.chatMessage;

public class ScantronInfo {
    private String notifyId;
    private String questionType;
    private String[] questionOption;
    private int countDown;

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String[] getQuestionOption() {
        return questionOption;
    }

    public void setQuestionOption(String[] questionOption) {
        this.questionOption = questionOption;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }
}
