/*
 * Callback pair fired by keyboard-aware layouts when their height sharply shrinks or grows.
 */
package com.zalterix.sdk.live.lib.ui.listener;

public interface OnKeyboardChangeListener {

    /**
     * 键盘关闭的事件回调
     */
    void onKeyBoardClose();


    /**
     * 键盘展示的监听回调
     */
    void onKeyboardShow();

}
