/*
 * Each constant carries its upload code in value: YXTLogTypeError is 1 and YXTLogTypeAction is 3.
 */
package com.zalterix.sdk.log;

/**
 * 上传的日志类别：1：警告Warn，2：提示Info，3：普通
 */
public enum LogTypeEnum {
    YXTLogTypeError(1),
    YXTLogTypeAction(3);

    public int value;

    LogTypeEnum(int value) {
        this.value = value;
    }
}
