/*
 * Callbacks for a two-button UI element, one for each button side.
 */
package com.zalterix.sdk.live.lib.ui.listener;

public interface OnTwoButtonClickListener {

    /**
     * 左侧按钮点击事件回调
     */
    void onLeftClick();

    /**
     * 右侧按钮点击事件回调
     */
    void onRightClick();

}
