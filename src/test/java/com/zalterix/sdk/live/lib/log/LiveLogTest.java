/*
 * Checks that LiveLog calls end up as text in the file at LogConfig.getLogPath(), with lines
 * formatted as level letter, slash, tag, colon and message. It also plants six dated log files
 * with increasing modification times and checks that LogHelper.clearLogFile leaves
 * MAX_LOG_FILE_COUNT - 1 files with the newest one kept.
 */
package com.zalterix.sdk.live.lib.log;

import static org.junit.Assert.assertTrue;

import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.live.lib.LiveLibManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** LiveLog lines are written to the day's log file, and old log files are pruned. */
@RunWith(RobolectricTestRunner.class)
public class LiveLogTest {

    @Test
    public void linesAreWrittenToTheLogFile() {
        LiveLibManager.init(RuntimeEnvironment.getApplication(), "test", true);
        LiveLog.d(LiveLog.TAG_CHAT, "joined room-1");
        LiveLog.e(LiveLog.TAG_HTTP, "GET zhibo/user 401");

        File file = new File(LogConfig.getLogPath());
        // Writing is waited for, not assumed: the test polls until the later error line is in the
        // file before checking the earlier debug line.
        MainLooperWait.until(() -> read(file).contains("E/http: GET zhibo/user 401"));
        assertTrue(read(file).contains("D/message: joined room-1"));
    }

    @Test
    public void onlyTheNewestLogFilesAreKept() throws IOException {
        LiveLibManager.init(RuntimeEnvironment.getApplication(), "test", true);
        File dir = new File(LogConfig.getLogDir());
        for (int i = 0; i < 6; i++) {
            // The files log_01-00 to log_01-05 get modification times from 0 to 5000 ms, so
            // log_01-05 is the newest.
            File old = new File(dir, "log_01-0" + i + ".txt");
            Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
            old.setLastModified(1000L * i);
        }
        LogHelper.clearLogFile();
        // The expected count is the configured maximum minus one, taken after pruning.
        assertTrue(dir.listFiles().length == LogConfig.MAX_LOG_FILE_COUNT - 1);
        assertTrue(new File(dir, "log_01-05.txt").exists());
    }

    /**
     * Returns an empty string while the file is missing, so the polling conditions stay false
     * instead of throwing before the first write.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
