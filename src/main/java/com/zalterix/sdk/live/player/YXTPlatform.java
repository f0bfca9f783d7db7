/*
 * Integer codes for course platforms, numbered 0 to 3; the Chinese doc comments name each
 * platform.
 */
package com.zalterix.sdk.live.player;

public class YXTPlatform {
    /**
     * 乐才系
     */
    public static final int YXTCoursePlatformLeCai = 0;
    /**
     * 乐才VIP
     */
    public static final int YXTCoursePlatformLeCaiVIP = 1;
    /**
     * 网校
     */
    public static final int YXTCoursePlatformWebSchool = 2;
    /**
     * 即时通讯
     */
    public static final int YXTCoursePlatformIM = 3;
}
