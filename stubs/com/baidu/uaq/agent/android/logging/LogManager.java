// Stand-in for the Baidu APM SDK's logging (com.baidu.uaq.agent.android.logging), which no registry
// serves: hands out the agent's logger, which writes to the Android log under the tag "BaiduAPM".
package com.baidu.uaq.agent.android.logging;

import android.util.Log;

public class LogManager {
    private static final Logger LOGGER = new Logger() {
        @Override
        public void logMessage(String message) {
            Log.i("BaiduAPM", message);
        }
    };

    public static Logger getLogger() {
        return LOGGER;
    }
}
