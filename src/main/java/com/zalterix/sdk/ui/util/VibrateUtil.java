/*
 * Vibrates the device for the given number of milliseconds, then shows a long toast with a fixed
 * message.
 */
package com.zalterix.sdk.ui.util;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

public class VibrateUtil {
    /**
     * The private constructor leaves only the static method for use.
     */
    private VibrateUtil() {
    }

    /**
     * @param context
     * @param milliseconds 震动的时长，单位是毫秒
     */
    public static void startVibrate(Context context, int milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // The int duration widens to the long that vibrate takes; the call needs the VIBRATE
        // permission.
        vibrator.vibrate(milliseconds);

        Toast.makeText(context, "震动了", Toast.LENGTH_LONG).show();
    }
}
