/*
 * Maps a gravity value and an enter/exit flag to a slide animation resource id; only
 * Gravity.BOTTOM has a mapping.
 */
package com.zalterix.sdk.ui.threeView.utils;

import android.view.Gravity;

import com.zalterix.sdk.ui.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;
    /**
     * 设置InAnimation
     *
     * @param animationStyle
     * @param isInAnim       出场/退场动画
     * @return InAnimationResource
     */
    public static int getAnimationResource(int animationStyle, boolean isInAnim) {
        int animationRes = INVALID;
        // Any other gravity matches no case and returns INVALID (-1), so callers must check for it
        // before using the result as a resource id.
        switch (animationStyle) {
            case Gravity.BOTTOM:
                animationRes = isInAnim ? R.anim.sdk_ui_slide_in_bottom : R.anim.sdk_ui_slide_out_bottom;
                break;
        }
        return animationRes;
    }
}
