/*
 * Turns byte counts into short size strings. Each method divides by 1024-based float constants and
 * uses the first unit whose quotient is at least 1.
 */
package com.zalterix.sdk.course.download.utils;

import java.text.DecimalFormat;

/**
 * 计算容量的工具类
 */

public class VolumeUtil {
    private VolumeUtil() {
    }

    /**
     * 转换成GB，MB, KB,
     *
     * @param KSize
     * @return
     */
    public static String ByteConversionGBMBKB(long KSize) {
        // For example, 1536 gives 1536/1024 = 1.5 and formats as "1.50KB". Zero and negative
        // counts fail every test and come out as plain bytes, such as "-5Byte".
        String mbStr;
        float GB = 1024 * 1024 * 1024;//定义GB的计算常量
        float MB = 1024 * 1024;//定义MB的计算常量
        float KB = 1024;//定义KB的计算常量
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        if (KSize / GB >= 1) {
            //如果当前Byte的值大于等于1GB
            mbStr = df.format(Math.abs(KSize / GB)) + "GB";
        } else if (KSize / MB >= 1) {
            //如果当前Byte的值大于等于1MB
            mbStr = df.format(Math.abs(KSize / MB)) + "MB";
        } else if (KSize / KB >= 1) {
            //如果当前Byte的值大于等于1KB
            mbStr = df.format(Math.abs(KSize / KB)) + "KB";
        } else {
            mbStr = KSize + "Byte";
        }
        return mbStr;
    }

    /**
     * 转换成GB，MB, KB，只返回一位小数
     *
     * @param KSize
     * @return
     */
    public static String ByteConversionGBMBKBProgress(long KSize) {
        String mbStr;
        // Zero and negative counts return "0B" before any division.
        if (KSize <= 0) {
            mbStr = "0B";
        } else {
            float GB = 1024 * 1024 * 1024;//定义GB的计算常量
            float MB = 1024 * 1024;//定义MB的计算常量
            float KB = 1024;//定义KB的计算常量
            // One decimal place, with single-letter units; for example, 1536 gives "1.5K" and
            // 3221225472 gives "3.0G".
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            if (KSize / GB >= 1) {
                //如果当前Byte的值大于等于1GB
                mbStr = df.format(Math.abs(KSize / GB)) + "G";
            } else if (KSize / MB >= 1) {
                //如果当前Byte的值大于等于1MB
                mbStr = df.format(Math.abs(KSize / MB)) + "M";
            } else if (KSize / KB >= 1) {
                //如果当前Byte的值大于等于1KB
                mbStr = df.format(Math.abs(KSize / KB)) + "K";
            } else {
                mbStr = KSize + "B";
            }
        }

        return mbStr;
    }
}
