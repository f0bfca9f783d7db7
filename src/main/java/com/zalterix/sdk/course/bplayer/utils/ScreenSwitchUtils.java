/*
 * Watches the accelerometer and switches the given activity between fullscreen landscape and
 * portrait when the tilt enters set angle bands. start seeds the state from the window's
 * fullscreen flag and registers the listener; stop unregisters it. Rotation is applied only while
 * the system auto-rotate setting is on, but the tracked state follows the device either way.
 */
package com.zalterix.sdk.course.bplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕旋转管理：系统允许自动旋转时，随重力方向切换横竖屏
 */
public class ScreenSwitchUtils implements SensorEventListener {
    private final SensorManager sm;
    private final Sensor sensor;
    private Activity mActivity;
    /**
     * True after the last switch went to portrait; a switch fires only from the opposite state.
     */
    private boolean isPortrait = true;

    public ScreenSwitchUtils(Context context) {
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public void start(Activity activity) {
        mActivity = activity;
        isPortrait = !isFullScreen(activity);
        sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sm.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        double x = -event.values[0];
        double y = -event.values[1];
        double z = -event.values[2];
        // Skips readings where in-plane gravity is under half the perpendicular part, meaning the
        // device is near flat. Also skips readings before start has set an activity.
        if ((x * x + y * y) * 4 < z * z || mActivity == null) {
            return;//平放时方向不可信
        }
        // Yields an angle from 0 to 359. Example: values (0, 9.8, 0) give atan2(9.8, 0) = 90°, so
        // 0, the portrait band. Values (9.8, 0, 0) give atan2(0, -9.8) = 180°, so -90, normalized
        // to 270, the landscape band.
        int orientation = 90 - (int) Math.round(Math.toDegrees(Math.atan2(-y, x)));
        orientation = (orientation % 360 + 360) % 360;
        boolean autoRotateOn = Settings.System.getInt(mActivity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (orientation > 225 && orientation < 315 && isPortrait) {
            if (autoRotateOn) {
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // Updated even with auto-rotate off, so a later switch needs the device to tilt back
            // to the other band first.
            isPortrait = false;
        } else if ((orientation > 315 || orientation < 45) && !isPortrait) {
            if (autoRotateOn) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            isPortrait = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
