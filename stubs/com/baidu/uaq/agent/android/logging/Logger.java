// Stand-in for the Baidu APM SDK's logging (com.baidu.uaq.agent.android.logging), which no registry
// serves: the logger the agent's utilities write to.
package com.baidu.uaq.agent.android.logging;

public interface Logger {
    void logMessage(String message);
}
