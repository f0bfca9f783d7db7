/*
 * Contract for a view that switches between landscape and portrait layouts and reports whether it
 * is shown.
 */
package com.zalterix.sdk.live.pull.business.lottery.ui;

public interface IRotateView {

    void showLandView();// 横屏显示

    void showPortraitView(); // 竖屏/半屏  显示

    boolean isShow();
}
