/*
 * Lazily created singleton that keeps the test-environment flag and points UrlConfig's root URL at
 * the matching environment. LivePullManager.init calls setTestEnvironment with the flag from the
 * options. setAPISource reapplies the root URL for the current flag and then sets the Source
 * header through LivePullManager.initHttp.
 */
package com.zalterix.sdk.live.pull;

import com.zalterix.sdk.live.lib.LiveLibHttpConfig;
import com.zalterix.sdk.live.pull.http.UrlConfig;

/**
 * SDK http 配置
 * 
 */
public class LivePullHttpConfig {

    private static LivePullHttpConfig LJLiveHttpConfig;
    private boolean isTestEnvironment = false;
    
    public static LivePullHttpConfig getInstance() {
        if (LJLiveHttpConfig == null) {
            synchronized (LivePullHttpConfig.class) {
                if(LJLiveHttpConfig == null) {
                    LJLiveHttpConfig = new LivePullHttpConfig();
                }
            }
        }
        return LJLiveHttpConfig;
    }

    public boolean isTestEnvironment() {
        return isTestEnvironment;
    }

    /**
     * Each call sets the root URL again: true selects LiveLibHttpConfig.getEnvUrlTest(), and false
     * selects getEnvUrl().
     */
    public void setTestEnvironment(boolean testEnvironment) {
        isTestEnvironment = testEnvironment;
        if (isTestEnvironment) {
            UrlConfig.setRootUrl(LiveLibHttpConfig.getEnvUrlTest());
        } else {
            UrlConfig.setRootUrl(LiveLibHttpConfig.getEnvUrl());
        }
    }
    /**
     * The root URL follows whatever flag is already stored, so call setTestEnvironment first if
     * the environment must change too.
     */
    public void setAPISource(String APISource) {
        if (isTestEnvironment) {
            UrlConfig.setRootUrl(LiveLibHttpConfig.getEnvUrlTest());
        } else {
            UrlConfig.setRootUrl(LiveLibHttpConfig.getEnvUrl());
        }
        LivePullManager.initHttp(APISource);
    }
}
