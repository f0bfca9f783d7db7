/*
 * Carries one mutable boolean; the false initializer never survives, because the only constructor
 * always assigns the flag.
 */
package com.solnevik.event;

public class OnClickToPlayEvent {

    private boolean isFaceSuccess = false;

    public OnClickToPlayEvent(boolean isSuccess) {
        isFaceSuccess = isSuccess;
    }

    public boolean isFaceSuccess() {
        return isFaceSuccess;
    }

    public void setFaceSuccess(boolean faceSuccess) {
        isFaceSuccess = faceSuccess;
    }
}
