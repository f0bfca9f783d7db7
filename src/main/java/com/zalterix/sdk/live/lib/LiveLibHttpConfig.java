/*
 * Resolves which server addresses the live module talks to and pushes them into LibUrlConfig.
 * Custom base URLs sit in static fields shared by every caller, while the test-or-production flag
 * lives on the single instance reached through getInstance. Calling setTestEnvironment is the step
 * that copies the chosen root and component URLs into LibUrlConfig, so custom URLs must be set
 * before it. Host names for live pages and short links are picked from the same flag on each call.
 */
package com.zalterix.sdk.live.lib;

import com.zalterix.sdk.live.lib.business.http.LibUrlConfig;
import com.zalterix.sdk.live.lib.utils.CommonUtil;

/**
 * 功能描述:直播地址
 */
public class LiveLibHttpConfig {

    /**
     * Defaults used whenever the matching custom URL is unset or fails CommonUtil.isValid; the
     * production pair matches the initial values held in LibUrlConfig.
     */
    private static final String ENVIRONMENT_URL = "https://api-live.example/v1/";
    private static final String ENVIRONMENT_URL_TEST = "https://devinner.example/zhiboapi/v1/";
    private static final String COMPONENT_URL = "https://api-component.example/v1/";
    private static final String COMPONENT_URL_TEST = "https://devinner.example/componentapi/v1/";
    private static final String LIVE_URL_HOST = "view.livehost.example";
    private static final String LIVE_URL_HOST_TEST = "live.test.example";
    private static final String YXT_SHORT_HOST = "shortlink.example";
    private static final String YXT_SHORT_HOST_TEST = "shortlink-test.example";

    /**
     * Null until a setter runs; changing them later has no effect on LibUrlConfig until
     * setTestEnvironment is called again.
     */
    private static String customEnvUrl = null;
    private static String customEnvUrlTest = null;
    private static String customComponentUrl = null;
    private static String customComponentUrlTest = null;

    private boolean isTestEnvironment = false;

    public static LiveLibHttpConfig getInstance() {
        return HOLDER.INSTANCE;
    }

    private static class HOLDER {
        /**
         * Created on the first getInstance call through the holder-class idiom, so class loading
         * gives one-time, thread-safe creation.
         */
        private static LiveLibHttpConfig INSTANCE = new LiveLibHttpConfig();
    }

    //设置直播环境地址
    public static void setCustomEnvUrl(String envUrl) {
        customEnvUrl = envUrl;
    }

    /**
     * Only reports the resolved address; it does not push anything into LibUrlConfig.
     */
    public static String getEnvUrl() {
        return CommonUtil.isValid(customEnvUrl) ? customEnvUrl : ENVIRONMENT_URL;
    }

    //设置测试环境地址
    public static void setCustomEnvUrlTest(String envUrlTest) {
        customEnvUrlTest = envUrlTest;
    }

    public static String getEnvUrlTest() {
        return CommonUtil.isValid(customEnvUrlTest) ? customEnvUrlTest : ENVIRONMENT_URL_TEST;
    }

    //设置直播组件地址
    public static void setCustomComponentUrl(String Url) {
        customComponentUrl = Url;
    }

    public static void setCustomComponentUrlTest(String Url) {
        customComponentUrlTest = Url;
    }

    public boolean isTestEnvironment() {
        return isTestEnvironment;
    }

    /**
     * 设置环境
     */
    public void setTestEnvironment(boolean testEnvironment) {
        isTestEnvironment = testEnvironment;
        initUrlConfig();
    }

    /**
     * Picks the custom value for each base URL when it is valid and the constant otherwise; for
     * example, with test mode on and only customEnvUrlTest set, the root becomes the custom test
     * URL while the component URL falls back to COMPONENT_URL_TEST.
     */
    private void initUrlConfig() {
        if (isTestEnvironment) {
            if (CommonUtil.isValid(customEnvUrlTest)) {
                LibUrlConfig.setRootUrl(customEnvUrlTest);
            } else {
                LibUrlConfig.setRootUrl(ENVIRONMENT_URL_TEST);
            }

            if (CommonUtil.isValid(customComponentUrlTest)) {
                LibUrlConfig.setComponentUrl(customComponentUrlTest);
            } else {
                LibUrlConfig.setComponentUrl(COMPONENT_URL_TEST);
            }

        } else {
            //正式
            if (CommonUtil.isValid(customEnvUrl)) {
                LibUrlConfig.setRootUrl(customEnvUrl);
            } else {
                LibUrlConfig.setRootUrl(ENVIRONMENT_URL);
            }
            if (CommonUtil.isValid(customComponentUrl)) {
                LibUrlConfig.setComponentUrl(customComponentUrl);
            } else {
                LibUrlConfig.setComponentUrl(COMPONENT_URL);
            }
        }
    }

    //直播地址域名
    public String getLiveUrlHost() {
        // Read on every call, so the host follows the latest setTestEnvironment value; it is never
        // written into LibUrlConfig.
        return isTestEnvironment ? LIVE_URL_HOST_TEST : LIVE_URL_HOST;
    }

    //短链服务地址域名
    public String getYXTShortLinkHost() {
        return isTestEnvironment ? YXT_SHORT_HOST_TEST : YXT_SHORT_HOST;
    }
}
