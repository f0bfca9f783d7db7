package com.zalterix.sdk.course.lib;

/**
 * 类描述：乐才和学校的区别
 */
public class YXTPlatform {

    /**
     * 乐才
     */
    public static final int YXTCoursePlatformLeCai = 0X00;
    /**
     * 乐才VIP
     */
    public static final int YXTCoursePlatformLeCaiVIP = 0X01;
    /**
     * 学校
     */
    public static final int YXTCoursePlatformWebSchool = 0X02;
}
