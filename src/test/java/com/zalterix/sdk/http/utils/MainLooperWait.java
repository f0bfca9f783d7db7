package com.zalterix.sdk.http.utils;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper (where the HTTP handlers are called back) until a condition holds. */
public class MainLooperWait {

    /**
     * Each check first runs everything due on the main looper, including tasks posted by the
     * callbacks that ran before it.
     */
    public static void until(BooleanSupplier condition) {
        held(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /**
     * Waits until a condition holds without running the main looper: a native download's start and progress
     * reports (which mark its task running in memory) then cannot fall between its thread's last saves.
     */
    public static void held(BooleanSupplier condition) {
        // The wait gives up after 10 seconds, polling every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more here, so a timeout fails the test instead of
        // returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper's due tasks one at a time until a condition holds: what the last one posted stays queued. */
    public static void step(BooleanSupplier condition) {
        held(() -> {
            // Only one task runs per check, so the condition is seen after every task, and
            // whatever that task posts waits for the next round.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            return condition.getAsBoolean();
        });
    }
}
