/*
 * Selects which matches are converted: only the first, all, or only the last.
 */
package com.zalterix.sdk.live.lib.span.other;

public enum SpecialConvertModeEnum {
    /**
     * 只转换一个
     */
    ONLY_FIRST,

    /**
     * 转换所有
     */
    ALL,

    /**
     * 只转换后面一个
     */
    ONLY_LAST;
}
