/*
 * Signal object with an optional int code; the no-argument constructor leaves it at -1.
 */
package com.solnevik.event;

/**
 * @Description:关闭学习界面
 */
public class CloseStudyingViewEvent {

  private int mMsg = -1;

  public CloseStudyingViewEvent() {}

  public CloseStudyingViewEvent(int msg) {
    this.mMsg = msg;
  }

  public int getMsg() {
    return mMsg;
  }
}
