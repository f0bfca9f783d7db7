/*
 * Lazily created singleton that holds one test-environment flag, which is false until set. Unlike
 * LivePullHttpConfig, setting this flag changes nothing else.
 */
package com.zalterix.sdk.live.pull;

public class HttpEnvironmentConfig {

    private static HttpEnvironmentConfig httpEnvironmentConfig;
    private boolean isTestEnvironment = false;
    
    public static HttpEnvironmentConfig getInstance() {
        if (httpEnvironmentConfig == null) {
            synchronized (HttpEnvironmentConfig.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if(httpEnvironmentConfig == null) {
                    httpEnvironmentConfig = new HttpEnvironmentConfig();
                }
            }
        }
        return httpEnvironmentConfig;
    }

    public boolean isTestEnvironment() {
        return isTestEnvironment;
    }

    public void setTestEnvironment(boolean testEnvironment) {
        isTestEnvironment = testEnvironment;
    }
}
