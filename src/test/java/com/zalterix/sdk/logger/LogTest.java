/*
 * Log.i and Log.e go through Logger to logcat, with the tag and message kept and an error's
 * exception text added. Logcat is checked through ShadowLog. The adapter added here accepts only
 * WARN and above, so only the error reaches it. Log.isLoggable reports DEBUG as loggable for the
 * tag.
 */
package com.zalterix.sdk.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orhanobut.logger.LogAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Log writes through Logger to logcat and to every adapter that takes the level. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void logCallsGoThroughLoggerToLogcatAndTheAdapters() {
        final List<String> warnings = new ArrayList<>();
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The cutoff is WARN (5), so INFO is dropped and ERROR (6) is kept.
                return priority >= android.util.Log.WARN;
            }

            @Override
            public void log(int priority, String tag, String message) {
                warnings.add(priority + " " + tag + " " + message);
            }
        });

        Log.i("Player", "prepared");
        Log.e("Player", "failed", new IOException("disk full"));

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Player");
        assertEquals(2, items.size());
        assertEquals(android.util.Log.INFO, items.get(0).type);
        assertEquals("prepared", items.get(0).msg);
        assertEquals(android.util.Log.ERROR, items.get(1).type);
        assertTrue(items.get(1).msg.contains("java.io.IOException: disk full"));
        assertEquals(1, warnings.size());
        // The record begins with 6, which is Log.ERROR, followed by the tag and the message.
        assertTrue(warnings.get(0).startsWith("6 Player failed"));
        assertTrue(Log.isLoggable("Player", android.util.Log.DEBUG));
    }
}
