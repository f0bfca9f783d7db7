/*
 * Signal object with an optional int code that defaults to -1.
 */
package com.solnevik.event;

public class CloseBaiduViewEvent {

  private int mMsg = -1;

  public CloseBaiduViewEvent() {}

  public CloseBaiduViewEvent(int msg) {
    this.mMsg = msg;
  }

  public int getMsg() {
    return mMsg;
  }
}
