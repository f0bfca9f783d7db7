/*
 * Defines the SDK's three video scale modes and maps each one to the player's view-mode number.
 */
package com.zalterix.sdk.live.pull.constant;

public class VideoScaleType {

    public final static int CENTER_CROP = 0;
    public final static int CENTER_INSIDE = 1;
    public final static int FIT_XY = 2;


    // 转换为播放器的画面比例模式
    public static int getBDPlayerViewMode(int videoScaleType){
        // The default label falls through into CENTER_CROP, so any unknown value such as 7 returns
        // 2, the same as CENTER_CROP.
        switch (videoScaleType){
            default:
            case CENTER_CROP:
                return 2;

            case CENTER_INSIDE:
                return 1;

            case FIT_XY:
                return 3;
        }
    }


}
