package com.solnevik;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (answers from the stand-in server arrive on it). */
public class Await {
    public static void until(BooleanSupplier condition) {
        // Ten-second limit. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued main-looper work first, so the condition is checked at least once even
            // after the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // Gives background threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
