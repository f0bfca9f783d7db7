/*
 * Turns accelerometer readings into screen orientation requests for one Activity.
 * OrientationSensorListener converts each reading to an angle from 0 to 359 degrees, or -1, and
 * posts it to mHandler, which under message code 888 passes it to dealWithOrientation on the
 * handler's Looper thread. There isPortrait is flipped, and only with the system auto-rotate
 * setting on is landscape or portrait requested along with the full-screen flag.
 * OrientationSensorListener1 hands tracking back to the main listener once readings match
 * isPortrait.
 */
package com.zalterix.sdk.live.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ScreenSwitchUtils.屏幕旋转管理
 */
public class ScreenSwitchUtils {
    private static final String TAG = ScreenSwitchUtils.class.getSimpleName();
    /**
     * Tracks the last orientation acted on, not the window's real state; starts true and changes
     * only inside dealWithOrientation.
     */
    private boolean isPortrait = true;
    private Activity mActivity;
    private SensorManager sm;
    private Sensor sensor;
    private OrientationSensorListener listener;
    private OrientationSensorListener1 listener1;
    private SensorManager sm1;
    /**
     * Last angle received through the handler, from 0 to 359, or -1 when the reading was not
     * trusted.
     */
    private int orientation = 0;
    private Timer timer;
    private MyOrientationTimerTask timerTask;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // orientation message sent by OrientationSensorListener
                case 888:
                    orientation = msg.arg1;
                    dealWithOrientation(orientation);
                    break;
            }
        }
    };

    public ScreenSwitchUtils(Context context) {
        Log.d(TAG, "init orientation listener.");
        sm = (SensorManager) context.getSystemService(Activity.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);
        sm1 = (SensorManager) context.getSystemService(Activity.SENSOR_SERVICE);
        listener1 = new OrientationSensorListener1();
    }

    /**
     * Every range is open at both ends, so readings of exactly 0, 45, 135, 225 or 315, and -1,
     * match no branch and change nothing. Example: 270 falls in 225 to 315, so while isPortrait it
     * requests landscape if auto-rotate is on.
     */
    private void dealWithOrientation(int orientation) {
        if (orientation > 45 && orientation < 135) {
            if (isPortrait) {
            }
        } else if (orientation > 135 && orientation < 225) {
            if (isPortrait) {
            }
        } else if (orientation > 225 && orientation < 315) {
            boolean autoRotateOn =
                    (Settings.System.getInt(mActivity.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
            if (isPortrait) {
                if (autoRotateOn) {
                    // 强制为横屏
                    mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // Cleared even when auto-rotate is off, so a later upright reading is still caught
                // by the last branch.
                isPortrait = false;
            }
        } else if (((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) && !isPortrait) {// 已经是竖屏，则不进行设置)
            boolean autoRotateOn =
                    (Settings.System.getInt(mActivity.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
            if (autoRotateOn) {
                // 强制为竖屏
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            isPortrait = true;
        }
    }

    public class OrientationSensorListener implements SensorEventListener {
        private static final int DATA_X = 0;
        private static final int DATA_Y = 1;
        private static final int DATA_Z = 2;
        public static final int UNKNOWN_ORIENTATION = -1;
        private Handler rotateHandler;

        public OrientationSensorListener(Handler handler) {
            rotateHandler = handler;
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * The gravity components are negated, and the angle is trusted only when the horizontal
         * part is at least half the vertical part.
         */
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = UNKNOWN_ORIENTATION;
            double X = -values[DATA_X];
            double Y = -values[DATA_Y];
            double Z = -values[DATA_Z];
            double magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                // atan2 gives radians from -pi to pi, scaled here to degrees; subtracting from 90
                // gives -90 to 270 before normalizing.
                float angle = (float) (Math.atan2(-Y, X) * OneEightyOverPi);
                // Example: X = 0 and Y = -9.8 give atan2(9.8, 0) = 90 degrees, so orientation = 0,
                // the upright portrait band.
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Every reading is posted, including -1, with the angle in arg1.
            if (rotateHandler != null)
                rotateHandler.obtainMessage(888, orientation,
                        0).sendToTarget();
        }
    }


    /**
     * Runs on the Timer's own thread, replays the stored angle once, then cancels itself, so a
     * fixed-rate schedule fires it only one time.
     */
    private class MyOrientationTimerTask extends TimerTask {
        @Override
        public void run() {
            dealWithOrientation(orientation);
            this.cancel();
        }
    }

    public class OrientationSensorListener1 implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        public static final int ORIENTATION_UNKNOWN = -1;

        public OrientationSensorListener1() {
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Same angle math as OrientationSensorListener, but instead of posting, it waits for a
         * reading in the band that matches isPortrait.
         */
        public void onSensorChanged(SensorEvent event) {
            int orientation = ORIENTATION_UNKNOWN;
            float[] values = event.values;

            double X = -values[_DATA_X];
            double Y = -values[_DATA_Y];
            double Z = -values[_DATA_Z];
            double magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) (Math.atan2(-Y, X) * OneEightyOverPi);
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range

                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // When the reading agrees with the recorded mode, the main listener is registered
            // again and this one removes itself.
            if (orientation > 225 && orientation < 315) {// 横屏
                if (!isPortrait) {
                    sm.registerListener(listener, sensor,
                            SensorManager.SENSOR_DELAY_UI);
                    sm1.unregisterListener(listener1);
                }
            } else if ((orientation > 315 && orientation < 360)
                    || (orientation > 0 && orientation < 45)) {// 竖屏
                if (isPortrait) {
                    sm.registerListener(listener, sensor,
                            SensorManager.SENSOR_DELAY_UI);
                    sm1.unregisterListener(listener1);
                }
            }
        }
    }

    /**
     * Stores the Activity before registering, because handler messages reach dealWithOrientation,
     * which reads mActivity.
     */
    public void start(Activity activity) {
        Log.d(TAG, "start orientation listener.");
        mActivity = activity;
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        Log.d(TAG, "stop orientation listener.");
        sm.unregisterListener(listener);
        sm1.unregisterListener(listener1);
    }

    /**
     * Cancels any earlier timer before scheduling, so only one timer runs; the first run comes
     * after 1000 ms.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new MyOrientationTimerTask();
        timer.scheduleAtFixedRate(timerTask, 1000, 100);
    }
}
