/*
 * Carries a required int code, with no default and no setter.
 */
package com.solnevik.event;

public class FaceCodeStudyBackEvent {

  private int mMsg;

  public FaceCodeStudyBackEvent(int msg) {
    mMsg = msg;
  }

  public int getMsg() {
    return mMsg;
  }
}
