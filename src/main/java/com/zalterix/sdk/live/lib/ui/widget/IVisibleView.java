/*
 * Contract for UI parts that can be shown, hidden and asked whether they are visible.
 */
package com.zalterix.sdk.live.lib.ui.widget;

public interface IVisibleView {

    /**
     * 显示UI
     */
    void show();

    /**
     * 隐藏UI
     */
    void hide();

    /**
     * 是否展示view
     */
    boolean isShow();

}
