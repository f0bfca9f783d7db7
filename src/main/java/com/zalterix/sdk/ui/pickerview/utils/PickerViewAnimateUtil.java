/*
 * Maps a gravity and a direction to a slide animation resource id; only Gravity.BOTTOM has
 * animations, any other gravity yields -1.
 */
package com.zalterix.sdk.ui.pickerview.utils;

import android.view.Gravity;

import com.zalterix.sdk.ui.R;

/**
 * 用于创建滑入滑出动画的工具类
 */
public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    private PickerViewAnimateUtil() {
    }

    /**
     * 获取Pickerview的进入和退出动画
     *
     * @param gravity         对齐方式
     * @param isAnimationIn   进入动画还是退出动画
     * @return 进入 退出动画
     */
    public static int getAnimationResource(int gravity, boolean isAnimationIn) {
        // Exact match only, so a combined gravity such as BOTTOM|CENTER_HORIZONTAL also returns
        // -1.
        int resId = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                resId = isAnimationIn ? R.anim.sdk_ui_slide_in_bottom : R.anim.sdk_ui_slide_out_bottom;
                break;

            default:
                break;
        }
        return resId;
    }
}
