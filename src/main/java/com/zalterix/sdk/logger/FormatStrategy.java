package com.zalterix.sdk.logger;

/**
 * 日志格式策略（com.orhanobut.logger.FormatStrategy）
 */
public interface FormatStrategy extends com.orhanobut.logger.FormatStrategy {
}
