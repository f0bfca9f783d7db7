/*
 * Reads and writes the system-wide screen brightness setting on a 0 to 255 scale.
 */
package com.zalterix.sdk.course.bplayer.gesture;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * 系统亮度读写
 */
public class BrightnessHelper {
    private static final int MAX_BRIGHTNESS = 255;

    private final ContentResolver resolver;

    public BrightnessHelper(Context context) {
        resolver = context.getContentResolver();
    }

    public int getBrightness() {
        // Falls back to 255 when the setting cannot be found.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
    }

    public int getMaxBrightness() {
        return MAX_BRIGHTNESS;
    }

    /**
     * 关闭自动亮度，手动调节才生效
     */
    public void offAutoBrightness() {
        // Writing system settings needs the WRITE_SETTINGS permission; without it the write throws
        // SecurityException.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public void setSystemBrightness(int brightness) {
        // Values are clamped to the range, so 300 becomes 255 and -5 becomes 0.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                Math.max(0, Math.min(MAX_BRIGHTNESS, brightness)));
    }
}
