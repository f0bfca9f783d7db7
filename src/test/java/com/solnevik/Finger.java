package com.solnevik;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** A finger: touches given to a window's root view at window coordinates, as the screen gives them. */
public class Finger {

    /** Taps the centre of the view as it lies in its window; the click runs and the next tap is no double tap. */
    public static void tap(View view) {
        press(view);
        // 500 ms is past the double-tap timeout and lets the posted click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Two taps at the view's centre, 100 ms apart: a double tap. */
    public static void doubleTap(View view) {
        press(view);
        // With the 20 ms wait inside touch, the second down comes 100 ms after the first: 20 + 60
        // + 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        tap(view);
    }

    /** The view is shown, drawn inside its window, at least dp across each way: a fingertip fits on it. */
    public static boolean fits(View view, int dp) {
        Rect drawn = new Rect();
        // dp to pixels, rounded: 48 dp at density 2 is 96 px. The visible rect leaves out clipped
        // parts.
        int tip = Math.round(dp * view.getResources().getDisplayMetrics().density);
        return view.isShown() && view.getGlobalVisibleRect(drawn) && drawn.width() >= tip && drawn.height() >= tip;
    }

    /** A finger down and up at the view's centre in its window. */
    private static void press(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // touch takes y before x; one y serves every finger.
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, y, x);
        touch(view.getRootView(), MotionEvent.ACTION_UP, y, x);
    }

    /** Fingers at (x, y) in the window, given to its root view 20 ms after the last touch. */
    public static void touch(View window, int action, float y, float... xs) {
        // Advances the paused clock, so successive events carry times 20 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0, 1, ... follow the order of xs.
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(
                MotionEvent.obtain(now, now, action, xs.length, pointers, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
