/*
 * Single no-argument click callback for a one-button UI element.
 */
package com.zalterix.sdk.live.lib.ui.listener;

public interface OnSingleButtonClickListener {

    /**
     * 按钮点击事件
     */
    void onClick();

}
