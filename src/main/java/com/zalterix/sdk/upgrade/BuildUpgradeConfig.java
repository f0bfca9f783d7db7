/*
 * Holds the application id that UpgradePresenter uses to build the file provider authority.
 */
package com.zalterix.sdk.upgrade;

public class BuildUpgradeConfig {

    public static String APPLICATION_ID = "com.zalterix.sdk.toolkits.demo";
}
